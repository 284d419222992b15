package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Binds the friend list to the service: takes the roster and the chat manager, follows the
 * roster's presence and loads the contacts.
 */
final class FriendServiceConnection implements ServiceConnection {
	final FriendList list;

	FriendServiceConnection(FriendList list) {
		this.list = list;
	}

	public final void onServiceConnected(ComponentName name, IBinder binder) {
		list.contactRequest = XmppFacadeStub.asInterface(binder);
		try {
			if (NetworkUtils2.isServiceReady(list.contactRequest)) {
				list.contactService = list.contactRequest.getRoster();
				list.dataService = list.contactRequest.getChatManager();
				list.contactService.addRosterListener(list.serviceCallback);
				list.stopContactTask();
				list.startContactTask();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final void onServiceDisconnected(ComponentName name) {
		list.contactRequest = null;
		list.contactService = null;
		list.dataService = null;
		FriendList.resetServiceBound(list);
	}
}
