/*
 * Decodes incoming privacy-list listener transactions and dispatches them to the subclass's
 * onListChanged or onListUpdated. asInterface wraps a binder from elsewhere in a
 * PrivacyListListenerProxy, which sends the same codes.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PrivacyListItem;

import java.util.List;

public abstract class PrivacyListListenerStub extends Binder implements PrivacyListListener {

	public static PrivacyListListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// A non-null result means the binder already belongs to a local PrivacyListListener, so it
		// is returned for direct calls.
		IInterface iface = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IPrivacyListListener");
		if (iface != null && iface instanceof PrivacyListListener) {
			return (PrivacyListListener) iface;
		}
		return new PrivacyListListenerProxy(obj);      
	}   

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {  
		switch (code) {
		case 1: {      
			data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListListener");    
			String listName = data.readString();  
			onListChanged(listName);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListListener");   
			String listName = data.readString();
			// Items are rebuilt with PrivacyListItem.CREATOR, so the sender must have written a
			// typed list of PrivacyListItem objects; a null list written by the sender arrives
			// here as null.
			List<PrivacyListItem> items = data.createTypedArrayList(PrivacyListItem.CREATOR);  
			onListUpdated(listName, items);
			reply.writeNoException();
			return true;
		}    
		case INTERFACE_TRANSACTION: {  
			reply.writeString("com.lanberix.hualiao.service.aidl.IPrivacyListListener"); 
			return true;    
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
