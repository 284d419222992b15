// Stand-in for the XMPP client library: JID helpers (local@domain/resource).
package b.c.a.g;

public final class t {
	private t() {
	}

	/** The local part ("" if none). */
	public static String a(String jid) {
		if (jid == null)
			return null;
		int at = jid.indexOf('@');
		int slash = jid.indexOf('/');
		return at <= 0 || (slash >= 0 && slash < at) ? "" : jid.substring(0, at);
	}

	/** The domain. */
	public static String b(String jid) {
		if (jid == null)
			return null;
		String bare = d(jid);
		return bare.substring(bare.indexOf('@') + 1);
	}

	/** The resource ("" if none). */
	public static String c(String jid) {
		if (jid == null)
			return null;
		int slash = jid.indexOf('/');
		return slash < 0 ? "" : jid.substring(slash + 1);
	}

	/** The bare JID, without the resource. */
	public static String d(String jid) {
		if (jid == null)
			return null;
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}
}
