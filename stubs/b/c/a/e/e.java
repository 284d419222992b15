// Stand-in for the XMPP client library: the proxy type.
package b.c.a.e;

public enum e {
	NONE, HTTP, SOCKS4, SOCKS5
}
