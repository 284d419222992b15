/*
 * Forwards PrivacyListListener callbacks to a listener in another process. Each call writes the
 * descriptor token and its arguments into a Parcel and sends a blocking transaction over the held
 * binder. Code 1 carries onListChanged and code 2 onListUpdated, matching
 * PrivacyListListenerStub.onTransact.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Proxy object that is used to represent the Listener across processes.
 */
final class PrivacyListListenerProxy implements PrivacyListListener {
	
	 /**
     * The remote instance of this object.
     */
    private IBinder remote;
	
	 PrivacyListListenerProxy(IBinder source) {
	        this.remote = source;
	    }
	 
	 @Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void onListChanged(String listName) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IPrivacyListListener");
			data.writeString(listName);
			remote.transact(1, data, reply, 0);    
			// Rethrows any exception the remote side recorded in the reply; the finally block
			// returns both parcels to the pool even if transact throws.
			reply.readException();
		} finally {
			reply.recycle();
            data.recycle();   
		}
	}

	@Override
	public final void onListUpdated(String listName, List items) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IPrivacyListListener");
			data.writeString(listName);
			// Elements must be Parcelable, because the receiving stub rebuilds them as
			// PrivacyListItem objects.
			data.writeTypedList(items);  
			remote.transact(2, data, reply, 0);       
			reply.readException();
		} finally {
			reply.recycle();     
            data.recycle();
		}
	}

}
