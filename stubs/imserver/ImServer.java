// Stand-in server (imserver): the app's XMPP server "im-server.example", run in the same process.
// A connection (b.c.a.aq) opens a Session by the service name and writes stanzas to it as XML; the
// server writes its stanzas back as XML. It keeps accounts (a login under a new name creates the
// account), rosters and presence, relays chat messages, answers XMPP ping and hands busiflow IQs to
// BusiFlow. The public operator calls (systemNotice, announce, restoreDevice, grantPoints) do what
// the server's operators would; tests and runs call them.
package imserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class ImServer {
	public static final String SERVICE = "im-server.example";
	/** The domain of the users' JIDs. */
	public static final String DOMAIN = "chat.example";
	private static final String ROSTER = "jabber:iq:roster";
	private static ImServer instance;

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final List<Session> sessions = new ArrayList<Session>();
	final BusiFlow busiFlow = new BusiFlow(this);
	private int pushes;

	/** The server of this service name, or null when there is none. */
	public static synchronized ImServer forService(String serviceName) {
		return SERVICE.equals(serviceName) ? get() : null;
	}

	public static synchronized ImServer get() {
		if (instance == null)
			instance = new ImServer();
		return instance;
	}

	/** For tests: closes every session and starts an empty server. */
	public static synchronized void reset() {
		if (instance != null)
			for (Session session : new ArrayList<Session>(instance.sessions))
				session.close();
		instance = null;
	}

	/** Opens a session whose stanzas for the client go to out. */
	public Session open(Consumer<String> out) {
		return new Session(out);
	}

	/** The account of this JID (the resource is ignored), or null. */
	public synchronized Account account(String jid) {
		return jid == null ? null : accounts.get(bare(jid));
	}

	public synchronized List<Account> accounts() {
		return new ArrayList<Account>(accounts.values());
	}

	/** True when the account has a logged-in session. */
	public synchronized boolean isOnline(String jid) {
		for (Session session : sessions)
			if (session.jid != null && bare(session.jid).equals(bare(jid)))
				return true;
		return false;
	}

	/** Sends a busiflow push (an IQ set) to every session of the account. */
	public synchronized void push(String jid, JSONObject json) {
		for (Session session : sessions)
			if (session.jid != null && bare(session.jid).equals(bare(jid)))
				session.out.accept("<iq type=\"set\" id=\"push" + (++pushes) + "\"" + attr("from", SERVICE)
						+ attr("to", session.jid) + ">" + BusiFlow.element(json) + "</iq>");
	}

	/** Operator: a system notice (1005) to the account. */
	public void systemNotice(String jid, String text) {
		push(jid, BusiFlow.json("btype", 1005, "ctext", text));
	}

	/** Operator: the announcement of stubs/data/announcement.json (1009/6) to every account online. */
	public void announce() {
		try {
			JSONObject announcement = new JSONObject(data("announcement.json"));
			for (Account account : accounts())
				push(account.jid, BusiFlow.json("btype", 1009, "subtype", 6, "ctext", announcement.getString("ctext"),
						"num", announcement.getInt("num")));
		} catch (org.json.JSONException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Operator: the device-restore push (1016/1) to the account. */
	public void restoreDevice(String jid) {
		push(jid, BusiFlow.json("btype", 1016, "subtype", 1));
	}

	/** For tests only: grants points to the account (see changePoints). */
	public void grantPoints(String jid, int points) {
		changePoints(account(jid), points);
	}

	/** Adds (or, when negative, takes) points and pushes the new balance (1009/5). */
	synchronized void changePoints(Account account, int points) {
		account.points += points;
		push(account.jid, BusiFlow.json("btype", 1009, "subtype", 5, "points", account.points));
	}

	/** A data file of stubs/data (the operators' data), as text. */
	public static String data(String name) {
		try (InputStream in = ImServer.class.getResourceAsStream("/stubs/" + name)) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0;)
				buf.write(chunk, 0, n);
			return buf.toString("UTF-8");
		} catch (Exception ex) {
			throw new IllegalStateException("stubs/data/" + name, ex);
		}
	}

	static String bare(String jid) {
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}

	static String attr(String name, String value) {
		return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void sendTo(String bareJid, String xml) {
		for (Session session : sessions)
			if (session.jid != null && session.available && bare(session.jid).equals(bareJid))
				session.out.accept(xml);
	}

	private Account.Item item(Account owner, String contact) {
		Account.Item item = owner.roster.get(contact);
		if (item == null) {
			item = new Account.Item();
			owner.roster.put(contact, item);
		}
		return item;
	}

	/** Two accounts became friends: their clients get the new roster items and each other's presence. */
	synchronized void befriended(Account one, Account two) {
		rosterPush(one, two.jid);
		rosterPush(two, one.jid);
		for (Session session : new ArrayList<Session>(sessions))
			if (session.jid != null && session.available
					&& (bare(session.jid).equals(one.jid) || bare(session.jid).equals(two.jid)))
				broadcastPresence(session);
	}

	private void rosterPush(Account owner, String contact) {
		for (Session session : sessions)
			if (session.jid != null && bare(session.jid).equals(owner.jid))
				session.out.accept("<iq type=\"set\" id=\"push" + (++pushes) + "\"" + attr("to", session.jid)
						+ "><query xmlns=\"" + ROSTER + "\">" + itemXml(contact, owner.roster.get(contact))
						+ "</query></iq>");
	}

	private static String itemXml(String contact, Account.Item item) {
		if (item == null)
			return "<item" + attr("jid", contact) + " subscription=\"remove\"/>";
		StringBuilder buf = new StringBuilder("<item" + attr("jid", contact) + attr("name", item.name)
				+ attr("subscription", item.subscription()) + (item.ask ? " ask=\"subscribe\"" : "") + ">");
		for (String group : item.groups)
			buf.append("<group>").append(escape(group)).append("</group>");
		return buf.append("</item>").toString();
	}

	private String presenceXml(Session from, String to) {
		return "<presence" + attr("from", from.jid) + attr("to", to)
				+ (from.available ? ">" : " type=\"unavailable\">")
				+ (from.status == null ? "" : "<status>" + escape(from.status) + "</status>") + "</presence>";
	}

	/** Sends the session's presence to the contacts that are subscribed to it. */
	private void broadcastPresence(Session from) {
		Account owner = accounts.get(bare(from.jid));
		for (Map.Entry<String, Account.Item> entry : owner.roster.entrySet())
			if (entry.getValue().from)
				sendTo(entry.getKey(), presenceXml(from, entry.getKey()));
	}

	/** One client's stream. */
	public final class Session {
		private final Consumer<String> out;
		private String jid;
		private boolean available;
		private String status;

		private Session(Consumer<String> out) {
			this.out = out;
			synchronized (ImServer.this) {
				sessions.add(this);
			}
		}

		/** Takes one stanza from the client. */
		public void receive(String xml) {
			El stanza;
			try {
				stanza = El.parse(xml);
			} catch (Exception ex) {
				// A stanza that cannot be parsed is dropped and the stream stays open, whereas an
				// RFC 6120 server ends the stream with a not-well-formed stream error.
				return;
			}
			synchronized (ImServer.this) {
				try {
					if (stanza.name.equals("iq"))
						iq(stanza);
					else if (jid != null && stanza.name.equals("message"))
						message(stanza);
					else if (jid != null && stanza.name.equals("presence"))
						presence(stanza);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/** Ends the stream: the session goes offline. */
		public void close() {
			synchronized (ImServer.this) {
				if (jid != null && available) {
					available = false;
					status = null;
					broadcastPresence(this);
				}
				sessions.remove(this);
			}
		}

		private void reply(El iq, String type, String child) {
			out.accept("<iq" + attr("type", type) + attr("id", iq.attr("id")) + attr("from", iq.attr("to"))
					+ attr("to", jid) + ">" + (child == null ? "" : child) + "</iq>");
		}

		private void error(El iq, String condition) {
			reply(iq, "error", "<error type=\"cancel\"><" + condition
					+ " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error>");
		}

		private void iq(El iq) throws Exception {
			String type = iq.attr("type");
			El child = iq.first();
			if (!"get".equals(type) && !"set".equals(type))
				return;
			if (child != null && child.name.equals("query") && "jabber:iq:auth".equals(child.ns)) {
				String name = child.childText("username");
				String password = child.childText("password");
				if (name == null || name.isEmpty() || name.contains("@") || password == null) {
					error(iq, "not-acceptable");
					return;
				}
				String bareJid = name + "@" + DOMAIN;
				Account account = accounts.get(bareJid);
				// An unknown user name here registers a new account with the given password and
				// logs in. A jabber:iq:auth server following XEP-0078 instead answers a login for
				// an account it does not have with not-authorized.
				if (account == null) {
					account = new Account(bareJid, password);
					accounts.put(bareJid, account);
				} else if (!account.password.equals(password)) {
					error(iq, "not-authorized");
					return;
				}
				String resource = child.childText("resource");
				// A login without a resource gets a default resource here. XEP-0078 makes the
				// resource required and answers a login without one with not-acceptable.
				jid = bareJid + "/" + (resource == null || resource.isEmpty() ? "HuaLiao" : resource);
				reply(iq, "result", null);
			} else if (jid == null) {
				error(iq, "not-authorized");
			} else if (child != null && child.name.equals("ping") && "urn:xmpp:ping".equals(child.ns)) {
				reply(iq, "result", null);
			} else if (child != null && child.name.equals("query") && ROSTER.equals(child.ns)) {
				roster(iq, child);
			} else if (child != null && child.name.equals("busiflow") && BusiFlow.NAMESPACE.equals(child.ns)) {
				JSONObject answer = busiFlow.answer(accounts.get(bare(jid)), child.childText("jsoncon"));
				reply(iq, "result", answer == null ? null : BusiFlow.element(answer));
			} else {
				error(iq, "feature-not-implemented");
			}
		}

		private void roster(El iq, El query) {
			Account owner = accounts.get(bare(jid));
			if ("get".equals(iq.attr("type"))) {
				StringBuilder items = new StringBuilder("<query xmlns=\"" + ROSTER + "\">");
				for (Map.Entry<String, Account.Item> entry : owner.roster.entrySet())
					items.append(itemXml(entry.getKey(), entry.getValue()));
				reply(iq, "result", items.append("</query>").toString());
				return;
			}
			for (El el : query.children) {
				String contact = bare(el.attr("jid"));
				if ("remove".equals(el.attr("subscription"))) {
					// Removing a roster item here only clears the contact's subscription flags and
					// pushes the contact's changed roster item. An RFC 6121 server also sends
					// unsubscribe and unsubscribed presence to the contact, and this code sends
					// neither.
					Account.Item removed = owner.roster.remove(contact);
					Account other = accounts.get(contact);
					if (removed != null && other != null && other.roster.containsKey(owner.jid)) {
						other.roster.get(owner.jid).to = false;
						other.roster.get(owner.jid).from = false;
						rosterPush(other, owner.jid);
					}
				} else {
					Account.Item item = item(owner, contact);
					item.name = el.attr("name");
					item.groups.clear();
					for (El group : el.children)
						if (group.name.equals("group"))
							item.groups.add(group.text.toString());
				}
				rosterPush(owner, contact);
			}
			reply(iq, "result", null);
		}

		private void message(El message) {
			String to = message.attr("to");
			if (to == null)
				return;
			String body = message.childText("body");
			String xml = "<message" + attr("id", message.attr("id")) + attr("to", to) + attr("from", jid)
					+ attr("type", message.attr("type")) + ">"
					+ (body == null ? "" : "<body>" + escape(body) + "</body>") + "</message>";
			boolean sent = false;
			for (Session session : sessions)
				if (session.jid != null && (session.jid.equals(to) || bare(session.jid).equals(to))) {
					session.out.accept(xml);
					sent = true;
				}
			if (!sent && to.indexOf('/') > 0)
				sendTo(bare(to), xml);
		}

		private void presence(El presence) {
			String type = presence.attr("type");
			String to = presence.attr("to");
			Account me = accounts.get(bare(jid));
			if (type == null || type.equals("unavailable")) {
				boolean initial = !available && type == null;
				available = type == null;
				status = presence.childText("status");
				broadcastPresence(this);
				if (initial)
					for (Map.Entry<String, Account.Item> entry : me.roster.entrySet())
						for (Session session : sessions)
							if (session.jid != null && session.available && entry.getValue().to
									&& bare(session.jid).equals(entry.getKey()))
								out.accept(presenceXml(session, jid));
				return;
			}
			if (to == null)
				return;
			String contact = bare(to);
			Account other = accounts.get(contact);
			if (type.equals("subscribe")) {
				item(me, contact).ask = true;
				rosterPush(me, contact);
			} else if (type.equals("subscribed") && other != null) {
				item(me, contact).from = true;
				Account.Item theirs = item(other, me.jid);
				theirs.to = true;
				theirs.ask = false;
				rosterPush(me, contact);
				rosterPush(other, me.jid);
			} else if ((type.equals("unsubscribed") || type.equals("unsubscribe")) && other != null) {
				boolean refused = type.equals("unsubscribed");
				if (me.roster.containsKey(contact)) {
					Account.Item mine = me.roster.get(contact);
					if (refused)
						mine.from = false;
					else
						mine.to = mine.ask = false;
					rosterPush(me, contact);
				}
				if (other.roster.containsKey(me.jid)) {
					Account.Item theirs = other.roster.get(me.jid);
					if (refused)
						theirs.to = theirs.ask = false;
					else
						theirs.from = false;
					rosterPush(other, me.jid);
				}
			} else {
				return;
			}
			sendTo(contact, "<presence" + attr("from", bare(jid)) + attr("to", contact) + attr("type", type)
					+ "/>");
			if (type.equals("subscribed") && available)
				sendTo(contact, presenceXml(this, contact));
		}
	}
}
