// Stand-in for the XMPP client library: an IQ stanza; a() gives its child element's XML.
package b.c.a.c;

public abstract class d extends i {
	private e type = e.a;

	public void setType(e type) {
		this.type = type;
	}

	public e e() {
		return type;
	}

	/** The child element, or null for none. */
	public abstract String a();

	@Override
	public String toXml() {
		String child = a();
		return "<iq" + attributes() + attr("type", type.toString()) + ">"
				+ (child == null ? "" : child) + extensionsXml() + "</iq>";
	}
}
