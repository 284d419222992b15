/*
 * Keeps FeedbackActivity.service in step with the binding: on connect it is set to the interface
 * wrapping the binder, and on disconnect it goes back to null. Any code that reads it, such as the
 * account sync in FeedbackReceiver, must allow for null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class FeedbackServiceConnection implements ServiceConnection
{
	final FeedbackActivity activity;

	public FeedbackServiceConnection(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder paramIBinder) {
		activity.service = XmppFacadeStub.asInterface(paramIBinder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.service = null;
	}
}
