/*
 * Adds a capabilities extension to each packet it is given, built from the manager's own discovery
 * info, the first hash name in its list and its node.
 */
package com.lanberix.hualiao.caps;

import b.c.a.c.i;
import b.c.a.q;
import b.c.b.a.h;

import java.security.NoSuchAlgorithmException;

final class CapsInfoResponder implements q {
	final CapsManager manager;

	CapsInfoResponder(CapsManager capsManager) {
		manager = capsManager;
	}

	@Override
	public final void a(i packet) {
		h discoverIq = manager.getOwnDiscoverInfo();
		// With an empty hash list the packet is left unchanged; a NoSuchAlgorithmException from
		// generateVer is printed and the packet also gets no extension.
		if (manager.hashes.size() > 0) {
			try {
				String hash = (String) manager.hashes.get(0);
				String ver = manager.generateVer(discoverIq, hash);
				CapsExtension caps = new CapsExtension(hash, manager.node, ver);
				packet.a(caps);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
	}

}
