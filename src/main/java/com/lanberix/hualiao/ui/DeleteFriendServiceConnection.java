package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Binds the chat service for the friend list (where friends are deleted) and takes the roster and
 * the chat manager from it; it then follows the roster and loads the contacts.
 */
final class DeleteFriendServiceConnection implements ServiceConnection {
	final FriendList activity;

	public DeleteFriendServiceConnection(FriendList activity) {
		super();
		this.activity = activity;
	}

	
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.contactRequest = XmppFacadeStub.asInterface(ibinder);
		try {
			ChatService chatservice = activity.contactRequest;
			// contactService is set only when the service reports available. Otherwise it keeps
			// its previous value.
			if (NetworkUtils2.isServiceReady(chatservice)) {
				activity.contactService = activity.contactRequest.getRoster();
				activity.dataService = activity.contactRequest.getChatManager();
				activity.contactService.addRosterListener(activity.serviceCallback);
				activity.stopContactTask();
				activity.startContactTask();
			}
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
	}

	
	public void onServiceDisconnected(ComponentName name) {
		// Both references are cleared before the flag is reset, so the next bind starts clean.
		activity.contactRequest = null;
		activity.contactService = null;
		activity.dataService = null;
		FriendList.resetServiceBound(activity);
	}

}
