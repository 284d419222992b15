// Stand-in server (imserver): the busiflow answers for friends (invitations and friend requests 1010, search 1015, reports 1014).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class SocialAnswers implements Answers {
	final ImServer server;

	SocialAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
