/*
 * For packets not from the manager's own identity, reads the caps extension and asks the manager
 * to discover capabilities whenever its ver is not yet known.
 */
package com.lanberix.hualiao.caps;

import b.c.a.c.i;
import b.c.a.r;

final class CapsPresenceListener implements r {
	final CapsManager manager;

	CapsPresenceListener(CapsManager capsManager) {
		manager = capsManager;
	}

	@Override
	public final void a(i packet) {
		if (!packet.j().equals(manager.identity.e())) {
			CapsExtension caps = (CapsExtension) packet.b("c",
					"http://jabber.org/protocol/caps");
			if (!manager.isVerKnown(caps.getVer())) {
				manager.discoverCaps(packet.j(), caps.getNode(), caps.getVer(), caps.getHash());
			}
		}
	}

}
