package com.lanberix.hualiao.ui;

/**
 * The friend list's connection listener; the screen only holds it.
 */
final class ConnectionListener {
	final FriendList list;

	ConnectionListener(FriendList list) {
		this.list = list;
	}
}
