// Stand-in server (imserver): the busiflow answers for notes (1008: publish, read, comments, rankings, lists; collection 1018).
package imserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the published notes and answers 1008/1 (how many notes wait to be picked up, 0-3), 2
 * (publish), 3 (pick up a random note of another user, which lands in the reader's inbox once), 4 (act
 * on a note: 1 drawn continuation appended to its drawing, 2 vote "1" flower / "2" poop once per
 * account, 3 comment, pushed to the addressed user as 1009/4), 5 (note info with its size), 6
 * (comments, 20 from offset "num"), 7 (drawing), 10 (my inbox in pick-up order, actiontype 1, or
 * sent notes, 2; 30 listed before "noteid", 0 for the newest) and 11 (a user's named notes, 20
 * older than "noteid"); and
 * 1018/1 (collect), 2 (my collection, 10 older than collect "id") and 3 (delete collect ids).
 * "anon" 0 means anonymous, as the app's publish dialog sends it.
 */
final class NoteAnswers implements Answers {
	final ImServer server;
	/** The notes by id, in publishing order. */
	final Map<Integer, Note> notes = new LinkedHashMap<Integer, Note>();
	/** Each reader's picked notes, in pick-up order; a note picked again keeps its place. */
	private final Map<String, Set<Integer>> inbox = new HashMap<String, Set<Integer>>();
	private final List<int[]> collects = new ArrayList<int[]>();
	private final Map<Integer, String> collectOwners = new HashMap<Integer, String>();
	private final Random random = new Random();
	private int lastId, lastCollectId;

	NoteAnswers(ImServer server) {
		this.server = server;
	}

	static final class Note {
		int id, type, anon, praise, stamp, num;
		String jid, headline, obj;
		long createtime;
		final Set<String> voters = new HashSet<String>();
		final List<JSONObject> comments = new ArrayList<JSONObject>();
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		int btype = request.getInt("btype");
		int subtype = request.optInt("subtype");
		if (btype == 1018)
			return collect(from, subtype, request);
		if (btype != 1008)
			return null;
		Note note = notes.get(request.optInt("noteid"));
		switch (subtype) {
		case 1:
			return BusiFlow.json("notesum", Math.min(3, others(from).size()));
		case 2:
			int points = request.optInt("points");
			if (points > 0 && from.points >= points) {
				from.points -= points;
				server.push(from.jid, BusiFlow.json("btype", 1009, "subtype", 5, "points", from.points));
			}
			note = new Note();
			note.id = ++lastId;
			note.jid = from.jid;
			note.type = request.getInt("notetype");
			note.anon = request.getInt("anon");
			note.headline = request.getString("headline");
			note.obj = request.getString("noteobj");
			note.createtime = System.currentTimeMillis();
			notes.put(note.id, note);
			return BusiFlow.json("noteid", note.id);
		case 3:
			List<Note> others = others(from);
			if (others.isEmpty())
				return BusiFlow.json("noteid", 0);
			note = others.get(random.nextInt(others.size()));
			box(from.jid).add(note.id);
			return info(note).put("noteobj", note.obj);
		case 4:
			return act(from, note, request);
		case 5:
			return note == null ? BusiFlow.json() : info(note).put("notesize", note.obj.getBytes().length);
		case 6:
			JSONArray comments = new JSONArray();
			int offset = request.optInt("num");
			for (int n = offset; note != null && n < note.comments.size() && n < offset + 20; n++)
				comments.put(note.comments.get(n));
			return BusiFlow.json("relist", comments);
		case 7:
			return BusiFlow.json("noteid", request.optInt("noteid"), "noteobj", note == null ? "" : note.obj);
		case 10:
			int actiontype = request.optInt("actiontype");
			List<Note> list = new ArrayList<Note>();
			if (actiontype == 1) {
				for (int id : box(from.jid))
					list.add(notes.get(id));
			} else {
				for (Note each : notes.values())
					if (each.jid.equals(from.jid))
						list.add(each);
			}
			JSONArray relist = new JSONArray();
			for (Note each : page(list, request.optInt("noteid"), 30))
				relist.put(BusiFlow.json("noteid", each.id, "notetype", each.type, "headline", each.headline, "anon",
						each.anon, "jid", each.jid, "createtime", each.createtime, "nickname", nickname(each.jid)));
			return BusiFlow.json("actiontype", actiontype, "relist", relist);
		case 11:
			String jid = request.getString("jid");
			List<Note> own = new ArrayList<Note>();
			for (Note each : notes.values())
				if (each.jid.equals(ImServer.bare(jid)) && each.anon != 0)
					own.add(each);
			JSONArray named = new JSONArray();
			for (Note each : page(own, request.optInt("noteid"), 20))
				named.put(BusiFlow.json("noteid", each.id, "notetype", each.type, "headline", each.headline,
						"createtime", each.createtime));
			return BusiFlow.json("jid", jid, "relist", named);
		default:
			return null;
		}
	}

	private JSONObject act(Account from, Note note, JSONObject request) throws JSONException {
		int actiontype = request.getInt("actiontype");
		JSONObject reply = BusiFlow.json("actiontype", actiontype, "resultcode", 2);
		if (note == null)
			return reply;
		String addobj = request.getString("addobj");
		if (actiontype == 1) {
			note.obj = note.obj + "|" + addobj;
		} else if (actiontype == 2) {
			if (!note.voters.add(from.jid))
				return reply;
			if ("1".equals(addobj))
				note.praise++;
			else
				note.stamp++;
		} else if (actiontype == 3) {
			long now = System.currentTimeMillis();
			note.comments.add(0, BusiFlow.json("nickname", from.nickname, "vsjid", from.jid, "ctext", addobj,
					"comtime", now));
			String to = ImServer.bare(request.getString("vsjid"));
			if (!to.equals(from.jid))
				server.push(to, BusiFlow.json("btype", 1009, "subtype", 4, "noteid", note.id, "notetype", note.type,
						"comtime", now, "nickname", from.nickname, "headline", note.headline, "vsjid", from.jid,
						"ctext", addobj));
		}
		return reply.put("resultcode", 1);
	}

	private JSONObject collect(Account from, int subtype, JSONObject request) throws JSONException {
		if (subtype == 1) {
			int noteid = request.getInt("noteid");
			Note note = notes.get(noteid);
			if (note == null)
				return BusiFlow.json("result", 2, "id", 0, "noteid", noteid);
			for (int[] each : collects)
				if (each[1] == noteid && from.jid.equals(collectOwners.get(each[0])))
					return BusiFlow.json("result", 3, "id", each[0], "noteid", noteid);
			int id = ++lastCollectId;
			collects.add(new int[] { id, noteid });
			collectOwners.put(id, from.jid);
			note.num++;
			return BusiFlow.json("result", 1, "id", id, "noteid", noteid);
		}
		if (subtype == 2) {
			int before = request.optInt("id");
			JSONArray relist = new JSONArray();
			for (int n = collects.size() - 1; n >= 0 && relist.length() < 10; n--) {
				int[] each = collects.get(n);
				Note note = notes.get(each[1]);
				if (from.jid.equals(collectOwners.get(each[0])) && (before == 0 || each[0] < before))
					relist.put(BusiFlow.json("noteid", note.id, "notetype", note.type, "headline", note.headline, "jid",
							note.jid, "nickname", nickname(note.jid), "id", each[0]));
			}
			return BusiFlow.json("relist", relist);
		}
		if (subtype == 3) {
			JSONArray relist = request.getJSONArray("relist");
			for (int n = 0; n < relist.length(); n++) {
				int id = relist.getJSONObject(n).getInt("id");
				for (int m = collects.size() - 1; m >= 0; m--)
					if (collects.get(m)[0] == id && from.jid.equals(collectOwners.get(id)))
						collects.remove(m);
			}
			return BusiFlow.json("result", 1);
		}
		return null;
	}

	/** The note's header fields as the reader shows them. */
	private JSONObject info(Note note) {
		return BusiFlow.json("noteid", note.id, "vsjid", note.jid, "notetype", note.type, "headline", note.headline,
				"nickname", nickname(note.jid), "anon", note.anon, "comnum", note.comments.size(), "praise",
				note.praise, "stamp", note.stamp, "num", note.num, "createtime", note.createtime);
	}

	private String nickname(String jid) {
		Account account = server.account(jid);
		return account == null ? "" : account.nickname;
	}

	private List<Note> others(Account from) {
		List<Note> list = new ArrayList<Note>();
		for (Note note : notes.values())
			if (!note.jid.equals(from.jid))
				list.add(note);
		return list;
	}

	private Set<Integer> box(String jid) {
		Set<Integer> list = inbox.get(jid);
		if (list == null)
			inbox.put(jid, list = new LinkedHashSet<Integer>());
		return list;
	}

	/** Up to size notes listed before the note with id before (any when 0), newest first. */
	private static List<Note> page(List<Note> list, int before, int size) {
		List<Note> page = new ArrayList<Note>();
		boolean past = before == 0;
		for (int n = list.size() - 1; n >= 0 && page.size() < size; n--) {
			Note note = list.get(n);
			if (past)
				page.add(note);
			past |= note.id == before;
		}
		return page;
	}
}
