// Stand-in server (imserver): the busiflow answers for account settings and help: feedback (1005),
// profile (1006), new version (1013), device account restore (1016). SocialAnswers gives out the
// invitation codes (1010/1) and searches the users (1015).
package imserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountAnswers implements Answers {
	private JSONObject newestVersion;
	final ImServer server;
	private final List<String> feedback = new ArrayList<String>();
	/** The device ids (uuid of 1016) and the account first used on each. */
	private final Map<String, String> devices = new HashMap<String, String>();

	AccountAnswers(ImServer server) {
		this.server = server;
	}

	/** The feedback (1005) the server received, as "jid: text". */
	public static List<String> feedback(ImServer server) {
		synchronized (server) {
			return new ArrayList<String>(server.busiFlow.area(AccountAnswers.class).feedback);
		}
	}

	/** Operator: publishes a new version of the app (1013 offers it to older ones). */
	public static void release(ImServer server, int vercode, String newfea, String url) {
		synchronized (server) {
			server.busiFlow.area(AccountAnswers.class).newestVersion = BusiFlow.json("vercode", vercode, "newfea",
					newfea, "url", url);
		}
	}

	private JSONObject newestVersion() throws JSONException {
		if (newestVersion == null)
			newestVersion = new JSONObject(ImServer.data("app_version.json"));
		return newestVersion;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		switch (request.getInt("btype")) {
		case 1005:
			feedback.add(from.jid + ": " + request.optString("ctext"));
			return null;
		case 1006:
			String text = request.optString("ctext");
			switch (request.optInt("subtype")) {
			case 1: from.nickname = text; break;
			case 2: from.sign = text; break;
			case 3: from.gender = request.optInt("ctext"); break;
			case 4: from.age = request.optInt("ctext"); break;
			case 5: from.zone = text; break;
			case 6: from.face = text; break;
			}
			return null;
		case 1013:
			JSONObject newest = newestVersion();
			boolean newer = request.optInt("vercode") < newest.getInt("vercode");
			return BusiFlow.json("newfea", newer ? newest.getString("newfea") : "", "url",
					newer ? newest.getString("url") : "");
		case 1016:
			// The device's first account is restored on it (2); a new device keeps this account (3).
			String uuid = request.optString("uuid");
			Account first = server.account(devices.get(uuid));
			if (first != null && first != from)
				return BusiFlow.json("subtype", 2, "jid", first.jid, "passwd", first.password);
			devices.put(uuid, from.jid);
			return BusiFlow.json("subtype", 3);
		default:
			return null;
		}
	}
}
