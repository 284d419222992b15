// Stand-in server (imserver): the busiflow answers for friends (invitations and friend requests 1010, search 1015, reports 1014).
package imserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SocialAnswers implements Answers {
	final ImServer server;
	/** The invitation codes given out (1010/1): code to account JID, and back. */
	private final Map<Integer, String> owners = new HashMap<Integer, String>();
	private final Map<String, Integer> codes = new HashMap<String, Integer>();
	/** Friend requests sent (1010/4) and not yet answered, as "from>to" of bare JIDs. */
	private final Set<String> requests = new HashSet<String>();
	/** The reports received (1014), for the operators. */
	final List<JSONObject> reports = new ArrayList<JSONObject>();

	SocialAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		int btype = request.getInt("btype");
		if (btype == 1014) {
			reports.add(new JSONObject(request.toString()).put("from", from.jid));
			return BusiFlow.json("resultcode", 1);
		}
		if (btype == 1015)
			return search(from, request.optString("keyword"));
		if (btype != 1010)
			return null;
		switch (request.getInt("subtype")) {
		case 1:
			return BusiFlow.json("invcode", code(from.jid));
		case 3: {
			Account other = server.account(owners.get(request.optInt("invcode")));
			boolean done = other != null && other != from;
			if (done)
				befriend(from, other);
			return BusiFlow.json("resultcode", done ? 1 : 0);
		}
		case 4: {
			Account other = server.account(request.getString("vsjid"));
			if (other == null || other == from)
				return BusiFlow.json("resultcode", 0);
			requests.add(from.jid + ">" + other.jid);
			server.push(other.jid, BusiFlow.json("btype", 1009, "subtype", 7, "jid", from.jid, "nickname",
					request.optString("nickname", from.nickname), "remark", request.optString("remark")));
			return BusiFlow.json("resultcode", 1);
		}
		case 5: {
			Account other = server.account(request.getString("vsjid"));
			boolean asked = other != null && requests.remove(other.jid + ">" + from.jid);
			if (asked && request.getInt("resultcode") == 1)
				befriend(from, other);
			return BusiFlow.json("resultcode", asked ? 1 : 0);
		}
		default:
			return null;
		}
	}

	/** The JID of the account that was given this invitation code, or null. */
	String owner(int code) {
		return owners.get(code);
	}

	/** The account's invitation code, given out on first asking: 8 digits, one per account. */
	private int code(String jid) {
		Integer code = codes.get(jid);
		if (code == null) {
			code = 10000001 + codes.size();
			codes.put(jid, code);
			owners.put(code, jid);
		}
		return code;
	}

	/** Both rosters hold each other with a subscription both ways, and their clients are told at once. */
	private void befriend(Account one, Account two) {
		for (Account[] pair : new Account[][] { { one, two }, { two, one } }) {
			Account.Item item = pair[0].roster.get(pair[1].jid);
			if (item == null) {
				item = new Account.Item();
				pair[0].roster.put(pair[1].jid, item);
			}
			item.name = pair[1].nickname;
			item.to = true;
			item.from = true;
			item.ask = false;
		}
		server.befriended(one, two);
	}

	/** The users whose nickname or JID holds the keyword or whose invitation code it is, the asker left out. */
	private JSONObject search(Account from, String keyword) throws JSONException {
		JSONArray found = new JSONArray();
		for (Account account : server.accounts())
			if (account != from && !keyword.isEmpty()
					&& (account.nickname.contains(keyword) || account.jid.contains(keyword)
							|| codes.containsKey(account.jid) && keyword.equals(codes.get(account.jid).toString())))
				found.put(BusiFlow.json("nickname", account.nickname, "jid", account.jid, "gender", account.gender,
						"zone", account.zone));
		return BusiFlow.json("relist", found);
	}
}
