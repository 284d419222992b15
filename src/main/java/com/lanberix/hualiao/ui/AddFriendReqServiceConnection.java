/*
 * Sets AddFriendReqActivity.serviceStub from the binder through XmppFacadeStub.asInterface on
 * connect and nulls it on disconnect, so callers must check it for null before use.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AddFriendReqServiceConnection implements ServiceConnection {
	AddFriendReqServiceConnection(AddFriendReqActivity activity) {
		this.activity = activity;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceStub = XmppFacadeStub.asInterface(service);
	}

	public final void onServiceDisconnected(ComponentName name) {
		activity.serviceStub = null;
	}

	final AddFriendReqActivity activity;
}
