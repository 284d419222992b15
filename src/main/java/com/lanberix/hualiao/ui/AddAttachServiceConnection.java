package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AddAttachServiceConnection implements ServiceConnection {
	public AddAttachServiceConnection(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	/**
	 * Keeps the bound service's interface so the activity can call it.
	 */
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		activity.serviceStub = XmppFacadeStub.asInterface(ibinder);
	}

	/**
	 * The stub is cleared before handleServiceDisconnected runs, so that code already sees null.
	 */
	public final void onServiceDisconnected(ComponentName componentname) {
		activity.serviceStub = null;
		activity.markServiceUnbound();
	}

	final AddAttachActivity activity;
}
