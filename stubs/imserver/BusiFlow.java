// Stand-in server (imserver): the busiflow service, which answers the app's business requests.
package imserver;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each {@code <busiflow xmlns="zhizhiyaya:iq:busiflow"><jsoncon>JSON</jsoncon></busiflow>}
 * request by its {@code btype} (and {@code subtype}); the reply goes back in the same form, in the
 * IQ result. It answers 1000 (online) and 1011 (user info) itself and asks each area for the rest.
 *
 * <p>How an area adds its answers (without editing this file): each area has its own class in this
 * package, already created and registered below: {@link StartAnswers}, {@link SocialAnswers},
 * {@link DrawAnswers}, {@link NoteAnswers}, {@link ForumAnswers}, {@link AccountAnswers}. Fill in
 * only your class's {@code answer(from, request)}: it is called for every request not handled here,
 * in the order of the list below; return the reply JSON for the requests of your area and null for
 * the others. The reply gets the request's btype (and subtype) when it has none. Your class may
 * keep its area's state in its own fields; it reaches the server through its {@code server} field:
 * {@code server.account(jid)} and {@code server.accounts()} (profile, {@code points}, roster of
 * each {@link Account}), {@code server.isOnline(jid)}, {@code server.push(jid, json)} to push a
 * busiflow IQ to an account (e.g. 1009/4, 1009/7, 1009/8), {@code server.changePoints(account, n)}
 * to change an account's points (it pushes 1009/5), and {@code ImServer.data(name)}
 * for a data file of {@code stubs/data/} (what the operators supply). {@link #json} builds a
 * JSONObject from key/value pairs. Answers run under the server's lock; do not wait in them.
 */
public final class BusiFlow {
	static final String NAMESPACE = "zhizhiyaya:iq:busiflow";
	private final ImServer server;
	private final List<Answers> areas;

	BusiFlow(ImServer server) {
		this.server = server;
		areas = Arrays.asList(new StartAnswers(server), new SocialAnswers(server), new DrawAnswers(server),
				new NoteAnswers(server), new ForumAnswers(server), new AccountAnswers(server));
	}

	/** The area of this class, for an area that reads another's state. */
	<T extends Answers> T area(Class<T> type) {
		for (Answers area : areas)
			if (type.isInstance(area))
				return type.cast(area);
		return null;
	}

	/** The reply to one request from the account, or null when none is due. */
	JSONObject answer(Account from, String text) throws JSONException {
		if (text == null)
			return null;
		JSONObject request = new JSONObject(text);
		int btype = request.getInt("btype");
		JSONObject reply = null;
		if (btype == 1000) {
			reply = json("btype", 1000, "onoff", 1);
		} else if (btype == 1011) {
			String jid = request.getString("jid");
			Account account = server.account(jid);
			reply = json("btype", 1011, "jid", jid);
			if (account != null) {
				Account.Item item = from.roster.get(account.jid);
				reply.put("nickname", account.nickname).put("points", account.points).put("gender", account.gender)
						.put("age", account.age).put("zone", account.zone).put("sign", account.sign)
						.put("face", account.face).put("onoff", server.isOnline(account.jid) ? 1 : 0)
						.put("isfriend", item != null && (item.to || item.from) ? 1 : 0);
			}
		} else {
			for (Answers area : areas) {
				reply = area.answer(from, request);
				if (reply != null)
					break;
			}
		}
		if (reply != null && !reply.has("btype"))
			reply.put("btype", btype);
		if (reply != null && !reply.has("subtype") && request.has("subtype"))
			reply.put("subtype", request.get("subtype"));
		return reply;
	}

	/** A JSONObject of key/value pairs, in order. */
	public static JSONObject json(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int n = 0; n < pairs.length; n += 2)
				json.put((String) pairs[n], pairs[n + 1]);
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
		return json;
	}

	static String element(JSONObject json) {
		return "<busiflow xmlns=\"" + NAMESPACE + "\"><jsoncon>" + ImServer.escape(json.toString())
				+ "</jsoncon></busiflow>";
	}
}
