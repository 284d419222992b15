// Stand-in server (imserver): the busiflow answers for the start screens (partner match 1002, registration by
// an operator's code or a member's invitation code 1010/2).
package imserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class StartAnswers implements Answers {
	final ImServer server;
	/** The account waiting for a drawing partner, and the partner gender it asked for (0 any). */
	private Account waiting;
	private int waitingFor;
	/** The registration codes the operators gave out (stubs/data/register_codes.txt), each good once. */
	private Set<String> codes;

	StartAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		int btype = request.getInt("btype");
		if (btype == 1002)
			return match(from, request.optInt("gender"));
		if (btype == 1010 && request.optInt("subtype") == 2)
			return BusiFlow.json("resultcode", register(request.optString("invcode")) ? 1 : 2);
		return null;
	}

	/**
	 * Pairs the asker with the account already waiting when each is the gender the other asked
	 * for; both get the other's JID. Otherwise the asker waits, with no answer yet.
	 */
	private JSONObject match(Account from, int gender) {
		Account other = waiting;
		if (other != null && other != from && server.isOnline(other.jid) && (gender == 0 || other.gender == gender)
				&& (waitingFor == 0 || from.gender == waitingFor)) {
			waiting = null;
			server.push(other.jid, BusiFlow.json("btype", 1002, "resultcode", 1, "vsjid", from.jid));
			return BusiFlow.json("resultcode", 1, "vsjid", other.jid);
		}
		waiting = from;
		waitingFor = gender;
		return null;
	}

	private boolean register(String code) {
		if (codes == null) {
			codes = new HashSet<String>();
			for (String line : ImServer.data("register_codes.txt").split("\n"))
				if (!line.trim().isEmpty() && !line.startsWith("#"))
					codes.add(line.trim());
		}
		return codes.remove(code) || code.matches("\\d{8}")
				&& server.busiFlow.area(SocialAnswers.class).owner(Integer.parseInt(code)) != null;
	}
}
