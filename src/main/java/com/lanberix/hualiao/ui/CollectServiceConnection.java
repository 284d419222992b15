package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/*
 * Binds the collect screen to the service.
 */
final class CollectServiceConnection implements ServiceConnection {
	
	/**
	 * The activity.
	 */
	final CollectActivity activity;
	
	/**
	 * Instantiates a new collect service connection.
	 * @param activity 
	 */
	public CollectServiceConnection(CollectActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The proxy is stored for account syncing and stays set until the service disconnects.
		activity.serviceProxy = XmppFacadeStub.asInterface(service);
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// The proxy is cleared first, then removeNotIms runs.
		activity.serviceProxy = null;
		
		CollectActivity.markUnbound(activity);
	}
}
