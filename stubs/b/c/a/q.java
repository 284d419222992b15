// Stand-in for the XMPP client library: a packet interceptor, run on each matching outgoing packet.
package b.c.a;

import b.c.a.c.i;

public interface q {
	void a(i packet);
}
