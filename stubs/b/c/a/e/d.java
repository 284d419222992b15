// Stand-in for the XMPP client library: proxy settings. The in-process connection opens no socket,
// so they are only kept.
package b.c.a.e;

public class d {
	private final e type;
	private final String host;
	private final int port;

	public d(e type, String host, int port, String user, String password) {
		this.type = type;
		this.host = host;
		this.port = port;
	}

	@Override
	public String toString() {
		return type + " " + host + ":" + port;
	}
}
