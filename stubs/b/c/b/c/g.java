// Stand-in for the XMPP client library: a pubsub node on a connection.
package b.c.b.c;

import b.c.a.g_2;

public class g {
	private final g_2 connection;
	private final String node;
	private String to;

	public g(g_2 connection, String node) {
		this.connection = connection;
		this.node = node;
	}

	/** Sets the pubsub service that holds the node. */
	public void a(String to) {
		this.to = to;
	}
}
