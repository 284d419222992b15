package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/*
 * Binds the billboard to the service and starts loading once connected.
 */
final class BillboardServiceConnection implements ServiceConnection {
	
	/**
	 * The activity.
	 */
	final BillboardActivity activity;
	
	/**
	 * Instantiates a new billboard service connection.
	 * @param activity 
	 */
	public BillboardServiceConnection(BillboardActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The stub is stored on the activity for later calls and stays set until the service
		// disconnects.
		activity.serviceStub = XmppFacadeStub.asInterface(service);
		try {
			// Loading starts only once the binding exists, using the week offset the activity
			// already holds. Any exception is logged and not rethrown.
			BillboardActivity.requestArtRanking(activity, activity.artWeekOffset);
		} catch (Exception e) {
			Log.e("BillboardActivity", "Exception", e);
		}
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Cleared so later code does not call a disconnected stub.
		activity.serviceStub = null;
	}
}
