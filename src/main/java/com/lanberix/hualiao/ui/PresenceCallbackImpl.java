/*
 * Listens to the roster and forwards presence changes for the pad's current contact to the handler
 * as a PresenceUpdateTask. The friend online, offline and update callbacks do nothing.
 */
package com.lanberix.hualiao.ui;

import b.c.a.g.t;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.aidl.RosterListenerStub;

import java.util.List;

final class PresenceCallbackImpl extends RosterListenerStub {
	
	final DrawPad pad;
	
	public PresenceCallbackImpl(DrawPad s) {
		pad = s;
	}

	@Override
	public final void onPresenceChanged(PresenceAdapter presenceaapter) {
		String chatJid, currentJid;
		chatJid = presenceaapter.getJid();
		currentJid = pad.currentContact.getJid();
		// Only presences whose jid, after t.d, equals the current contact's jid are posted.
		if (currentJid.equals(t.d(chatJid))) {
			pad.handler.post(new PresenceUpdateTask(this, presenceaapter));
		}
	}

	@Override
	public final void onFriendsOnline(List list) {
	}

	@Override
	public final void onFriendsOffline(List list) {
	}

	@Override
	public final void onFriendsUpdated(List list) {
	}
}
