// Stand-in for the XMPP client library: accepts packets that carry an extension of this element
// name and namespace.
package b.c.a.b;

import b.c.a.c.i;

public class d implements e {
	private final String element;
	private final String namespace;

	public d(String element, String namespace) {
		this.element = element;
		this.namespace = namespace;
	}

	@Override
	public boolean a(i packet) {
		return packet.b(element, namespace) != null;
	}
}
