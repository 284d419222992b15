/*
 * Keeps AddAttachActivity.serviceStub in step with the bound service. It is set from the binder
 * through XmppFacadeStub.asInterface on connect, and nulled and marked unbound on disconnect. The
 * login task checks it with NetworkUtils2.isServiceReady before calling through it.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AddAttachServiceConnection implements ServiceConnection {
	public AddAttachServiceConnection(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		activity.serviceStub = XmppFacadeStub.asInterface(service);
	}

	public final void onServiceDisconnected(ComponentName name) {
		activity.serviceStub = null;
		activity.markServiceUnbound();
	}

	final AddAttachActivity activity;
}
