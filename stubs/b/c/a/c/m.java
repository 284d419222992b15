// Stand-in for the XMPP client library: the presence type.
package b.c.a.c;

public enum m {
	available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
}
