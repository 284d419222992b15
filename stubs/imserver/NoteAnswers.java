// Stand-in server (imserver): the busiflow answers for notes (1008: publish, read, comments, rankings, lists; collection 1018).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

final class NoteAnswers implements Answers {
	final ImServer server;

	NoteAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		return null;
	}
}
