// Stand-in server (imserver): the busiflow answers for the start screens (login, version 1013, device restore 1016, feedback).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class StartAnswers implements Answers {
	final ImServer server;

	StartAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
