package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.aidl.RosterListenerStub;

import java.util.List;

/**
 * Follows the roster for the friend list: any presence change reloads the contacts on the
 * screen's thread.
 */
final class ContactServiceCallback extends RosterListenerStub {
	final FriendList list;

	ContactServiceCallback(FriendList list) {
		this.list = list;
	}

	private void reload() {
		list.handler.post(new Runnable() {
			public void run() {
				list.stopContactTask();
				list.startContactTask();
			}
		});
	}

	@Override
	public final void onPresenceChanged(PresenceAdapter presence) {
		reload();
	}

	@Override
	public final void onFriendsOnline(List jids) {
		reload();
	}

	@Override
	public final void onFriendsOffline(List jids) {
		reload();
	}

	@Override
	public final void onFriendsUpdated(List jids) {
		reload();
	}
}
