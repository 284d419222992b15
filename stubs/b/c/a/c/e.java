// Stand-in for the XMPP client library: the IQ type (a get, b set, c result, d error).
package b.c.a.c;

import lib.xmpp.client.packet.IqType;

public final class e implements IqType {
	public static final e a = new e("get");
	public static final e b = new e("set");
	public static final e c = new e("result");
	public static final e d = new e("error");

	private final String value;

	private e(String value) {
		this.value = value;
	}

	/** The type named by an iq's type attribute; get when it is missing or unknown. */
	public static e fromString(String type) {
		for (e t : new e[] { b, c, d })
			if (t.value.equals(type))
				return t;
		return a;
	}

	@Override
	public String toString() {
		return value;
	}
}
