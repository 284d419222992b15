/*
 * Binds NoteWriteActivity to the background service. On connection it stores the service interface
 * in activity.uploadTask, and on disconnection it clears it and marks the activity unbound. Other
 * code checks uploadTask with NetworkUtils2.isServiceReady before using it.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class NoteServiceConnection implements ServiceConnection {
	public NoteServiceConnection(NoteWriteActivity activity) {
		this.activity = activity;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// Wraps the binder so remote calls can be made on uploadTask; the calls can throw
		// RemoteException, which callers catch.
		activity.uploadTask = XmppFacadeStub.asInterface(binder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Cleared so later readiness checks see no service instead of calling a dead binder.
		activity.uploadTask = null;
		activity.markServiceUnbound();
	}

}
