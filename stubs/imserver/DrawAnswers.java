// Stand-in server (imserver): the busiflow answers for drawing together (greetings 1003, guess words 1004, privileges 1009/1012).
package imserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1003 gives the greetings of stubs/data/draw.json above the client's "maxqid"; 1004 hhcctype 1
 * gives three guess words from the same file, turn by turn; 1012 buys the privilege "spcode" with
 * the account's points: resultcode 1 (bought, points lowered and the new balance pushed as
 * 1009/5), 2 (not enough points) or 3 (no such privilege).
 */
final class DrawAnswers implements Answers {
	final ImServer server;
	private JSONObject data;
	private int nextWord;
	/** The privileges bought, by account. */
	private final Map<String, Set<String>> orders = new HashMap<String, Set<String>>();

	DrawAnswers(ImServer server) {
		this.server = server;
	}

	private JSONObject data() throws JSONException {
		if (data == null)
			data = new JSONObject(ImServer.data("draw.json"));
		return data;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		switch (request.getInt("btype")) {
		case 1003:
			if (!request.has("maxqid"))
				return null;
			JSONArray greetings = data().getJSONArray("greetings");
			JSONArray qlist = new JSONArray();
			for (int i = 0; i < greetings.length(); i++)
				if (i + 1 > request.getInt("maxqid"))
					qlist.put(BusiFlow.json("qId", i + 1, "qtext", greetings.getString(i)));
			return BusiFlow.json("qlist", qlist);
		case 1004:
			if (request.optInt("hhcctype") != 1)
				return null;
			JSONArray words = data().getJSONArray("words");
			JSONArray wlist = new JSONArray();
			for (int i = 0; i < 3; i++) {
				int id = nextWord++ % words.length();
				JSONArray word = words.getJSONArray(id);
				wlist.put(BusiFlow.json("wId", id + 1, "wtext", word.getString(0), "wmore1", word.getString(1),
						"wmore2", word.getString(2), "wscore", word.getInt(3)));
			}
			return BusiFlow.json("hhcctype", 1, "wlist", wlist);
		case 1012:
			String spcode = request.getString("spcode");
			JSONObject prices = data().getJSONObject("privileges");
			if (!prices.has(spcode))
				return BusiFlow.json("spcode", spcode, "resultcode", 3);
			Set<String> bought = orders.get(from.jid);
			if (bought == null)
				orders.put(from.jid, bought = new HashSet<String>());
			if (!bought.contains(spcode)) {
				int cost = prices.getInt(spcode);
				if (from.points < cost)
					return BusiFlow.json("spcode", spcode, "resultcode", 2);
				bought.add(spcode);
				server.changePoints(from, -cost);
			}
			return BusiFlow.json("spcode", spcode, "resultcode", 1);
		default:
			return null;
		}
	}
}
