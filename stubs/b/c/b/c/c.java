// Stand-in for the XMPP client library: the kind of a pubsub event.
package b.c.b.c;

public enum c {
	items
}
