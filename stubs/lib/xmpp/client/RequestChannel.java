// Stand-in for the XMPP client library (not in any registry): the live connection as the app's
// request adapter sees it. The connection b.c.a.g_2 is this channel under its obfuscated name.
package lib.xmpp.client;

import b.c.a.c.i;

public interface RequestChannel {
	/** The XMPP service (server) name that requests are addressed to. */
	String getServiceName();

	/** Writes the packet to the server. */
	void sendPacket(i packet);
}
