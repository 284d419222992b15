// Stand-in for the XMPP client library: a pubsub event extension holding one nested extension.
package b.c.b.c;

public class b_2 extends b.c.a.c.j {
	public static final String NAMESPACE = "http://jabber.org/protocol/pubsub#event";
	private final b.c.a.c.j nested;

	public b_2(b.c.a.c.j nested) {
		this.nested = nested;
	}

	/** The kind. */
	public c a() {
		return c.items;
	}

	/** The nested extension. */
	public b.c.a.c.j e() {
		return nested;
	}

	@Override
	public String getElementName() {
		return "event";
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXml() {
		return "<event xmlns=\"" + NAMESPACE + "\">" + nested.toXml() + "</event>";
	}
}
