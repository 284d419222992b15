package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/**
 * Keeps AddFriendReqActivity's serviceStub set while bound and null after disconnect. Nothing else
 * reacts to the loss.
 */
final class AddFriendReqServiceConnection implements ServiceConnection {
	AddFriendReqServiceConnection(AddFriendReqActivity activity) {
		this.activity = activity;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.serviceStub = XmppFacadeStub.asInterface(ibinder);
	}

	public final void onServiceDisconnected(ComponentName componentname) {
		activity.serviceStub = null;
	}

	final AddFriendReqActivity activity;
}
