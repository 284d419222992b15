// Stand-in server (imserver): the busiflow answers for drawing together (greetings 1003, guess words 1004, privileges 1009/1012).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class DrawAnswers implements Answers {
	final ImServer server;

	DrawAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
