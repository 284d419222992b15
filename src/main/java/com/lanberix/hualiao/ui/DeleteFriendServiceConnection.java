package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Binds the chat service for DeleteFriendActivity and takes the roster from it.
 */
final class DeleteFriendServiceConnection implements ServiceConnection {
	final DeleteFriendActivity activity;

	public DeleteFriendServiceConnection(DeleteFriendActivity deletefriendactivity) {
		super();
		activity = deletefriendactivity;
	}

	
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.remoteService = XmppFacadeStub.asInterface(ibinder);
		try {
			NetworkUtils2.getInstance();
			ChatService chatservice = activity.remoteService;
			DeleteFriendActivity deletefriendactivity = activity;
			// contactService is set only when the service reports available. Otherwise it keeps
			// its previous value.
			if (NetworkUtils2.isServiceReady(chatservice))
				activity.contactService = activity.remoteService.getRoster();
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
	}

	
	public void onServiceDisconnected(ComponentName componentname) {
		// Both references are cleared before access$400 runs, so that call sees them as null.
		activity.remoteService = null;
		activity.contactService = null;
		DeleteFriendActivity.access$400(activity);
	}

}
