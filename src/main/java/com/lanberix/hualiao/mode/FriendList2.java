/*
 * Keeps one shared list of friend entries. Each entry is a Hashtable holding a SendFileInfo under
 * "friend", and its getFileUrl value identifies the friend. Adding a friend already in the list
 * does not append; instead it marks the existing entry selected and drops the new table. Going
 * offline marks the first match unselected, and removal deletes only the first match. getFriends
 * hands out the live list itself.
 */
package com.lanberix.hualiao.mode;

import java.util.ArrayList;
import java.util.Hashtable;

public final class FriendList2 {
	static FriendList2 instance;
	private ArrayList friends;

	public FriendList2() {
		friends = null;
		friends = new ArrayList();
	}

	public static FriendList2 getInstance() {
		if (instance == null)
			instance = new FriendList2();
		return instance;
	}

	public final ArrayList getFriends() {
		return friends;
	}

	public final void removeFriendAt(int i) {
		friends.remove(i);
	}

	public final void setFriendOffline(String friendUid) {
		for (int j = 0; j < friends.size(); j++)
			if (((SendFileInfo) ((Hashtable) friends.get(j)).get("friend"))
					.getFileUrl().equals(friendUid)) {
				((SendFileInfo) ((Hashtable) friends.get(j)).get("friend"))
						.setSelected(false);
				break;
			}

	}

	public final void addOrUpdateFriend(Hashtable user) {
		String userUID = ((SendFileInfo) user.get("friend")).getFileUrl();
		for (int j = 0; j < friends.size(); j++)
			if (((SendFileInfo) ((Hashtable) friends.get(j)).get("friend"))
					.getFileUrl().equals(userUID)) {
				((SendFileInfo) ((Hashtable) friends.get(j)).get("friend"))
						.setSelected(true);
				return;
			}

		friends.add(user);
	}

	public final void removeFriend(String userUID) {
		for (int j = 0; j < friends.size(); j++)
			if (((SendFileInfo) ((Hashtable) friends.get(j)).get("friend"))
					.getFileUrl().equals(userUID)) {
				friends.remove(j);
				break;
			}

	}
}
