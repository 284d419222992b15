package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/**
 * Service connection for message note page to get to service.
 * @see NotePage
 *
 */
final class NotePageServiceConnection implements ServiceConnection
{
	/**
	 * Page that has the connection.
	 */
	final NotePage page;
	
	/**
	 * Construct a new connection.
	 * @param pageRef The page that wants to connect service.
	 */
	public NotePageServiceConnection(NotePage pageRef)
	{
		page = pageRef;
	}
	
	/**
	 * Connect method when service is set up.
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		// NotePageReceiver passes this binder to restoreSession on the system action.
		page.serviceBinder = XmppFacadeStub.asInterface(service);
	}

	/**
	 * Disconnect method when service is shut down.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		// The binder is cleared and the receiver unregistered, so no further broadcasts are
		// handled while the service is gone.
		page.serviceBinder = null;
		page.unregisterReceiver(page.receiver);
	}

}
