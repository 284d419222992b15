// Stand-in for the XMPP client library: a packet extension (a child element of a stanza).
package b.c.a.c;

public abstract class j {
	public abstract String getElementName();

	public abstract String getNamespace();

	public abstract String toXml();
}
