// Stand-in for the XMPP client library: a packet listener, run on the reader thread.
package b.c.a;

import b.c.a.c.i;

public interface r {
	void a(i packet);
}
