/*
 * Fetches the contact list off the UI thread through FriendList's contactService, then on the UI
 * thread rebuilds groupNames and groupMap from it and redraws through FriendList.buildContactList
 * and hideGroupStub.
 */
package com.lanberix.hualiao.ui;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.aidl.ChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the roster's contacts for the friend list and sorts them into its groups; the group ""
 * holds every contact and is the one shown.
 */
final class LoadContactsTask extends AsyncTask<ChatService, Void, List> {
	final FriendList list;

	LoadContactsTask(FriendList list) {
		this.list = list;
	}

	@Override
	protected List doInBackground(ChatService... services) {
		try {
			return list.contactService == null ? null : list.contactService.getContactList();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List contacts) {
		// A null result, from no service or a failed remote call, leaves the previous groups in
		// place.
		if (contacts == null)
			return;
		list.groupMap.clear();
		list.groupNames.clear();
		// "" always comes first and maps to a copy of the whole list.
		list.groupNames.add("");
		list.groupMap.put("", new ArrayList(contacts));
		for (Object item : contacts) {
			for (Object group : ((Contact) item).getGroups()) {
				// Group names enter in order of first appearance, and a contact in two groups is
				// added to both lists.
				if (!list.groupMap.containsKey(group)) {
					list.groupNames.add(group);
					list.groupMap.put(group, new ArrayList());
				}
				((List) list.groupMap.get(group)).add(item);
			}
		}
		// Keeps the group on show if it still exists, otherwise falls back to "".
		FriendList.buildContactList(list, list.groupMap.containsKey(list.currentGroup) ? list.currentGroup : "");
		FriendList.hideGroupStub(list);
	}
}
