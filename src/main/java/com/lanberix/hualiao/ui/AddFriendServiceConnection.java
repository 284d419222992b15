/*
 * Keeps AddFriendActivity.serviceStub tied to the bound service. On disconnect the stub is nulled
 * before markServiceUnbound runs, so that hook already sees no stub.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AddFriendServiceConnection implements ServiceConnection {
	public AddFriendServiceConnection(AddFriendActivity addFriendActivity) {
		activity = addFriendActivity;
	}

	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		activity.serviceStub = XmppFacadeStub.asInterface(service);
	}

	public final void onServiceDisconnected(ComponentName name) {
		activity.serviceStub = null;
		activity.markServiceUnbound();
	}

	final AddFriendActivity activity;
}
