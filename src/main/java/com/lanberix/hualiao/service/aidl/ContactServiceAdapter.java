package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of the roster (IRoster). The service runs in the app's process, so asInterface finds
 * the roster object itself.
 */
public abstract class ContactServiceAdapter extends Binder implements ContactManager {
	private static final String DESCRIPTOR = "com.lanberix.hualiao.service.aidl.IRoster";

	public ContactServiceAdapter() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The local roster of this binder, or null for a binder of another process. */
	public static ContactManager asInterface(IBinder obj) {
		return obj == null ? null : (ContactManager) obj.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
