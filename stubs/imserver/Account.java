// Stand-in server (imserver): one account, with its password, profile, points and roster.
package imserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Account {
	/** The bare JID, e.g. alice@chat.example. */
	public final String jid;
	public final String password;
	public String nickname;
	public int gender;
	public int age;
	public String zone = "";
	public String sign = "";
	public String face = "";
	/** Starts at 0; only ImServer.grantPoints (a test's call) and the answers change it. */
	public int points;
	/** The roster, by contact bare JID. */
	public final Map<String, Item> roster = new LinkedHashMap<String, Item>();

	Account(String jid, String password) {
		this.jid = jid;
		this.password = password;
		this.nickname = jid.substring(0, jid.indexOf('@'));
	}

	/** A roster entry: name, groups and the subscription (from, to) with a pending ask. */
	public static final class Item {
		public String name;
		public final java.util.List<String> groups = new java.util.ArrayList<String>();
		public boolean to;
		public boolean from;
		public boolean ask;

		String subscription() {
			return to && from ? "both" : to ? "to" : from ? "from" : "none";
		}
	}
}
