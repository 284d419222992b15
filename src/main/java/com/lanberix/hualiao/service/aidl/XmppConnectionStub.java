package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of the connection (IXmppConnection). The service runs in the app's process, so
 * asInterface finds the connection object itself.
 */
public abstract class XmppConnectionStub extends Binder implements XmppConnection {
	private static final String DESCRIPTOR = "com.lanberix.hualiao.service.aidl.IXmppConnection";

	public XmppConnectionStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The local connection of this binder, or null for a binder of another process. */
	public static XmppConnection asInterface(IBinder obj) {
		return obj == null ? null : (XmppConnection) obj.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
