// Stand-in for the XMPP client library: a packet filter.
package b.c.a.b;

import b.c.a.c.i;

public interface e {
	boolean a(i packet);
}
