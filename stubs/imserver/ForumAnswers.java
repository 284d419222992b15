// Stand-in server (imserver): the busiflow answers for the forum (1017).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class ForumAnswers implements Answers {
	final ImServer server;

	ForumAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
