// Stand-in for the XMPP client library: the pubsub manager base (connection and pubsub service).
package b.c.b.c;

import b.c.a.g_2;

public class l {
	protected final g_2 a;
	protected final String b;

	public l(g_2 connection) {
		this(connection, "pubsub." + connection.getServiceName());
	}

	public l(g_2 connection, String service) {
		a = connection;
		b = service;
	}
}
