// Stand-in server (imserver): the busiflow answers for account settings (profile 1006).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountAnswers implements Answers {
	final ImServer server;

	AccountAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
