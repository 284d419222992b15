// Stand-in for the XMPP client library: the kind of a pubsub items element.
package b.c.b.c;

public enum f {
	items
}
