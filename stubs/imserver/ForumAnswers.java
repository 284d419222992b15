// Stand-in server (imserver): the busiflow answers for the forum (1017) and the weekly rankings (1008/8, 1008/9).
package imserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plates and their administrators are the operators' data of stubs/data/forum.json; a plate
 * belongs to the group id / 100 that 1017/1 asks for ("100,200"). Topics and replies are kept here:
 * a topic's first post is its host's and has the topic's id; replies take ids from the same count.
 * Topics are listed pinned first, then by their last comment; 1017/3 and 1017/4 give chunks of 10
 * after the client's cursor (the last topic's comment time, the last post's id), 1017/10 and 1017/9
 * pages of 20. 1017/5 creates a topic (title and text not blank, at least 5 points), 1017/6 replies
 * (not on a locked topic) and pushes 1009/8 to the topic's author and to the author of the floor
 * replied to. 1017/7 is a plate administrator's operation (actiontype 1 top, 2 best, 3 lock, where
 * operate 1 undoes, 4 delete topic, 5 delete reply) and 1017/8 an author's delete (7 own topic,
 * 8 own reply, 9 a reply in one's own topic); result 0 done, 1 failed, 2 not allowed. 1017/1 also
 * pushes 1009/2 with a plate's id to its administrators, once each, which opens the plate's manager
 * privilege in the app. The weekly rankings (1008/8 art, 1008/9 scrawl) rank the notes that
 * NoteAnswers keeps by their votes.
 */
final class ForumAnswers implements Answers {
	private static final int CHUNK = 10;
	private static final int PAGE = 20;
	final ImServer server;
	private JSONArray plates;
	private final List<Topic> topics = new ArrayList<Topic>();
	private int nextId = 1;
	/** The plates whose manager privilege was pushed to an administrator, as "jid plate". */
	private final Set<String> opened = new LinkedHashSet<String>();
	private long lastTime;

	private static final class Post {
		int id;
		String jid;
		String nickname;
		String ctext;
		long createtime;
		JSONArray attach;
		String status = "0";
	}

	private static final class Topic {
		int id;
		int plate;
		int pv;
		String headline;
		long comtime;
		boolean top;
		boolean best;
		boolean locked;
		boolean deleted;
		final List<Post> posts = new ArrayList<Post>();

		Post host() {
			return posts.get(0);
		}

		String status() {
			String status = (top ? "1" : "") + (best ? "2" : "") + (locked ? "3" : "");
			return status.isEmpty() ? "0" : status;
		}
	}

	ForumAnswers(ImServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(Account from, JSONObject request) throws JSONException {
		int btype = request.getInt("btype");
		int subtype = request.optInt("subtype", -1);
		if (btype == 1008 && (subtype == 8 || subtype == 9))
			return rankings(request, subtype);
		if (btype != 1017)
			return null;
		switch (subtype) {
		case 1:
			return plateVersions(from, request.getString("reqid"));
		case 2:
			return plateDetails(request.getString("reqid"));
		case 3:
		case 10:
			return topicList(request, subtype);
		case 4:
		case 9:
			return postList(request, subtype);
		case 5:
			return BusiFlow.json("result", create(from, request));
		case 6:
			return BusiFlow.json("result", reply(from, request));
		case 7:
		case 8:
			return BusiFlow.json("result", operate(from, request, subtype));
		default:
			return null;
		}
	}

	/** Monday 1 January 2024, 00:00 UTC: the start of stage 1; a stage is a week. */
	private static final long FIRST_STAGE = 1704067200000L;
	private static final long WEEK = 7L * 24 * 3600 * 1000;

	static int stage(long time) {
		return (int) ((time - FIRST_STAGE) / WEEK) + 1;
	}

	/**
	 * 1008/8 (art, note type 3) and 1008/9 (scrawl, type 4): the ten notes of the asked week with the
	 * most votes. "stage" in the request counts weeks back from this one; -1 ranks all weeks.
	 */
	private JSONObject rankings(JSONObject request, int subtype) throws JSONException {
		int back = request.getInt("stage");
		int stage = back == -1 ? -1 : stage(System.currentTimeMillis()) - back;
		List<NoteAnswers.Note> ranked = new ArrayList<NoteAnswers.Note>();
		for (NoteAnswers.Note note : server.busiFlow.area(NoteAnswers.class).notes.values())
			if (note.type == (subtype == 8 ? 3 : 4) && note.praise > 0
					&& (stage == -1 || stage(note.createtime) == stage))
				ranked.add(note);
		ranked.sort((a, b) -> b.praise - a.praise);
		JSONArray top10 = new JSONArray();
		for (int i = 0; i < ranked.size() && i < 10; i++) {
			NoteAnswers.Note note = ranked.get(i);
			Account author = server.account(note.jid);
			top10.put(BusiFlow.json("votes", String.valueOf(note.praise), "headline", note.headline, "nickname",
					author == null ? "" : author.nickname, "noteid", String.valueOf(note.id), "jid", note.jid, "anon",
					String.valueOf(note.anon)));
		}
		return BusiFlow.json("top10", top10, "stage", String.valueOf(stage));
	}

	private JSONArray plates() throws JSONException {
		if (plates == null)
			plates = new JSONObject(ImServer.data("forum.json")).getJSONArray("plates");
		return plates;
	}

	private JSONObject plate(int id) throws JSONException {
		for (int i = 0; i < plates().length(); i++)
			if (plates().getJSONObject(i).getInt("id") == id)
				return plates().getJSONObject(i);
		return null;
	}

	private boolean isAdmin(Account from, int plateId) throws JSONException {
		JSONObject plate = plate(plateId);
		JSONArray admins = plate == null ? new JSONArray() : plate.getJSONArray("admin");
		for (int i = 0; i < admins.length(); i++)
			if (from.jid.equals(admins.getJSONObject(i).getString("jid")))
				return true;
		return false;
	}

	/** The JID the app names an account by (AppUtils.ensureHuaLiaoSuffix). */
	private static String full(String jid) {
		return jid + "/HuaLiao";
	}

	private static Set<String> split(String ids) {
		return new LinkedHashSet<String>(Arrays.asList(ids.split(",")));
	}

	/** A time later than every earlier one, so comment times tell topics apart. */
	private long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	private JSONObject plateVersions(Account from, String groups) throws JSONException {
		Set<String> wanted = split(groups);
		JSONArray relist = new JSONArray();
		for (int i = 0; i < plates().length(); i++) {
			JSONObject plate = plates().getJSONObject(i);
			int id = plate.getInt("id");
			if (!wanted.contains(String.valueOf(id / 100)))
				continue;
			List<Topic> list = topicsOf(id);
			JSONObject item = BusiFlow.json("id", id, "version", plate.getInt("version"), "posts", list.size());
			long comtime = 0;
			for (Topic topic : list)
				comtime = Math.max(comtime, topic.comtime);
			if (comtime > 0)
				item.put("comtime", comtime);
			relist.put(item);
			if (isAdmin(from, id) && opened.add(from.jid + " " + id))
				server.push(from.jid, BusiFlow.json("btype", 1009, "subtype", 2, "ctext", String.valueOf(id)));
		}
		return BusiFlow.json("relist", relist);
	}

	private JSONObject plateDetails(String ids) throws JSONException {
		Set<String> wanted = split(ids);
		JSONArray relist = new JSONArray();
		for (int i = 0; i < plates().length(); i++) {
			JSONObject plate = plates().getJSONObject(i);
			if (wanted.contains(String.valueOf(plate.getInt("id"))))
				relist.put(BusiFlow.json("id", plate.getInt("id"), "about", plate.getString("about"), "admin",
						plate.getJSONArray("admin"), "logo", plate.getString("logo"), "name", plate.getString("name")));
		}
		return BusiFlow.json("relist", relist);
	}

	/** The plate's live topics, pinned first, then the latest comment first. */
	private List<Topic> topicsOf(int plateId) {
		List<Topic> list = new ArrayList<Topic>();
		for (Topic topic : topics)
			if (topic.plate == plateId && !topic.deleted)
				list.add(topic);
		list.sort((a, b) -> a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.comtime, a.comtime));
		return list;
	}

	private Topic topic(int id) {
		for (Topic topic : topics)
			if (topic.id == id && !topic.deleted)
				return topic;
		return null;
	}

	private JSONObject topicList(JSONObject request, int subtype) throws JSONException {
		int plateId = request.getInt("reqid");
		List<Topic> list = topicsOf(plateId);
		int from = 0;
		int count = CHUNK;
		JSONObject reply = BusiFlow.json("reqid", plateId, "comnum", list.size());
		if (subtype == 10) {
			int page = request.getInt("num");
			from = (page - 1) * PAGE;
			count = PAGE;
			reply.put("num", page);
		} else {
			long cursor = request.getLong("comtime");
			for (int i = 0; i < list.size() && cursor != 0; i++)
				if (list.get(i).comtime == cursor)
					from = i + 1;
		}
		JSONArray relist = new JSONArray();
		for (int i = Math.max(from, 0); i < list.size() && i < from + count; i++) {
			Topic topic = list.get(i);
			relist.put(BusiFlow.json("id", topic.id, "name", topic.headline, "jid", full(topic.host().jid), "nickname",
					topic.host().nickname, "pv", topic.pv, "replys", topic.posts.size() - 1, "comtime", topic.comtime,
					"status", topic.status()));
		}
		return reply.put("relist", relist);
	}

	private JSONObject postList(JSONObject request, int subtype) throws JSONException {
		int labelId = request.getInt("reqid");
		Topic topic = topic(labelId);
		List<Post> posts = topic == null ? new ArrayList<Post>() : topic.posts;
		int from = 0;
		int count = CHUNK;
		JSONObject reply = BusiFlow.json("reqid", labelId, "comnum", posts.size());
		if (subtype == 9) {
			int page = request.getInt("num");
			from = (page - 1) * PAGE;
			count = PAGE;
			reply.put("num", page);
		} else {
			int maxqid = request.getInt("maxqid");
			if (maxqid == 0 && topic != null)
				topic.pv++;
			for (int i = 0; i < posts.size() && maxqid != 0; i++)
				if (posts.get(i).id == maxqid)
					from = i + 1;
		}
		reply.put("pv", topic == null ? 0 : topic.pv);
		JSONArray relist = new JSONArray();
		for (int i = Math.max(from, 0); i < posts.size() && i < from + count; i++) {
			Post post = posts.get(i);
			relist.put(BusiFlow.json("id", post.id, "ctext", post.ctext, "jid", full(post.jid), "nickname", post.nickname,
					"createtime", post.createtime, "attach", post.attach, "status",
					i == 0 ? topic.status() : post.status));
		}
		return reply.put("relist", relist);
	}

	private Post post(Account from, String nickname, JSONObject request) throws JSONException {
		Post post = new Post();
		post.id = nextId++;
		post.jid = from.jid;
		post.nickname = nickname;
		post.ctext = request.getString("ctext");
		post.createtime = now();
		post.attach = request.optJSONArray("attach") == null ? new JSONArray() : request.getJSONArray("attach");
		return post;
	}

	private int create(Account from, JSONObject request) throws JSONException {
		String headline = request.getString("headline").trim();
		if (headline.isEmpty() || request.getString("ctext").trim().isEmpty() || from.points < 5
				|| plate(request.getInt("forumid")) == null)
			return 1;
		Topic topic = new Topic();
		topic.plate = request.getInt("forumid");
		topic.headline = headline;
		Post host = post(from, from.nickname, request);
		topic.id = host.id;
		topic.comtime = host.createtime;
		topic.posts.add(host);
		topics.add(topic);
		return 0;
	}

	private int reply(Account from, JSONObject request) throws JSONException {
		Topic topic = topic(request.getInt("reqid"));
		if (topic == null || topic.locked || request.getString("ctext").trim().isEmpty())
			return 1;
		String nickname = request.optString("nickname", "");
		Post post = post(from, nickname.isEmpty() ? from.nickname : nickname, request);
		topic.posts.add(post);
		topic.comtime = post.createtime;
		Set<String> told = new LinkedHashSet<String>();
		told.add(topic.host().jid);
		for (Post floor : topic.posts)
			if (floor.id == request.optInt("reqid2") && floor != topic.host())
				told.add(floor.jid);
		told.remove(from.jid);
		for (String jid : told)
			server.push(jid, BusiFlow.json("btype", 1009, "subtype", 8, "reqid", topic.id, "ctext", post.ctext,
					"vsjid", full(from.jid), "nickname", post.nickname, "comtime", post.createtime, "headline",
					topic.headline, "num", topic.posts.size()));
		return 0;
	}

	private int operate(Account from, JSONObject request, int subtype) throws JSONException {
		int id = request.getInt("reqid");
		String action = request.getString("actiontype");
		Topic topic = null;
		Post post = null;
		for (Topic each : topics)
			for (Post candidate : each.posts)
				if (candidate.id == id && !each.deleted) {
					topic = each;
					post = candidate;
				}
		if (topic == null)
			return 1;
		boolean onHost = post == topic.host();
		if (subtype == 7) {
			if (!isAdmin(from, topic.plate))
				return 2;
			boolean set = request.getInt("operate") == 0;
			if ("1".equals(action) && onHost)
				topic.top = set;
			else if ("2".equals(action) && onHost)
				topic.best = set;
			else if ("3".equals(action) && onHost)
				topic.locked = set;
			else if ("4".equals(action) && onHost)
				topic.deleted = true;
			else if ("5".equals(action) && !onHost)
				post.status = "5";
			else
				return 1;
		} else if ("7".equals(action) && onHost) {
			if (!from.jid.equals(topic.host().jid))
				return 2;
			topic.deleted = true;
		} else if (("8".equals(action) || "9".equals(action)) && !onHost) {
			String owner = "8".equals(action) ? post.jid : topic.host().jid;
			if (!from.jid.equals(owner))
				return 2;
			post.status = action;
		} else {
			return 1;
		}
		return 0;
	}
}
