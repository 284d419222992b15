/*
 * Receives PrivacyListManager calls from another process and runs them on the subclass. For each
 * numbered case, onTransact checks the descriptor token, reads the arguments and calls the
 * matching abstract method. It then writes a reply that starts with the no-exception header,
 * followed by any return value. asInterface returns a same-process manager as is and wraps any
 * other binder in a PrivacyListManagerProxy. Listeners arrive as binders and are turned into
 * PrivacyListListener objects, so the manager's callbacks travel back over the caller's own
 * binder.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PrivacyListItem;

import java.util.List;

/**
 * Base class for a privacy list manager that receives calls across processes.
 */
public abstract class PrivacyListManagerStub extends Binder
		implements PrivacyListManager {
	
	/**
     * Cast an IBinder object into a PrivacyListManager interface, generating a proxy if
     * needed.
     */
    public static PrivacyListManager asInterface(final IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iface = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
        if (iface != null && iface instanceof PrivacyListManager) {
            return (PrivacyListManager) iface;
        }
        return new PrivacyListManagerProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes 1 to 15 must line up with what the calling proxy writes; they do not follow the
        // interface's declaration order, e.g. 6 is setDefaultList and 7 is setActiveList.
        switch (code) {
			case 1: {
				data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
				String listName = data.readString();
				// Items must have been written as a typed list of PrivacyListItem; a null list on
				// the wire reaches setList as null.
				List<PrivacyListItem> items = data.createTypedArrayList(PrivacyListItem.CREATOR);
				setList(listName, items);
				reply.writeNoException();
				return true;
			}
			case 2: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    String listName = data.readString();
			    removeList(listName);
			    reply.writeNoException();
			    return true;
			}
			case 3: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    String listName = data.readString();
			    List<PrivacyListItem> items = data.createTypedArrayList(PrivacyListItem.CREATOR);
			    updateList(listName, items);
			    reply.writeNoException();
			    return true;
			}
			case 4: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    String name = getDefaultName();
			    // The exception header goes first because the caller reads it with readException
			    // before reading the returned string.
			    reply.writeNoException();
			    reply.writeString(name);
			    return true;
			}
			case 5: {
	            data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
	            String name = getActiveName();
	            reply.writeNoException();
	            reply.writeString(name);
	            return true;
			}
			case 6: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
                String listName = data.readString();
                setDefaultList(listName);
                reply.writeNoException();
                return true;
			}
			case 7: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
                String listName = data.readString();
                setActiveList(listName);
                reply.writeNoException();
                return true;
			}
			case 8: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    clearLists();
			    reply.writeNoException();
			    return true;
			}
			case 9: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    reloadLists();
			    reply.writeNoException();
			    return true;
			}
			case 10: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    List<String> lists = getAllLists();
			    reply.writeNoException();
			    // writeStringList expects String elements; a null result is sent as a -1 length
			    // that the caller reads back as null.
			    reply.writeStringList(lists);
			    return true;
			}
			case 11: {
	            data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
	            String oldName = data.readString();
	            String newName = data.readString();
	            renameList(oldName, newName);
	            reply.writeNoException();
	            return true;
			}
			case 12: {
	            data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
	            String listName = data.readString();
	            List<String> items = getItems(listName);
	            reply.writeNoException();
	            reply.writeStringList(items);
	            return true;
			}
			case 13: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    String listName = data.readString();
			    List items = getList(listName);
			    reply.writeNoException();
			    // getList returns a raw List, yet it is sent as a string list, so the
			    // implementation's elements have to be Strings for this to serialize.
			    reply.writeStringList(items);
			    return true;
			}
			case 14: {
			    data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    // The listener binder is converted with PrivacyListListenerStub.asInterface, so a
			    // listener in another process is reached through a proxy, while a null binder
			    // yields a null listener.
			    PrivacyListListener listener = PrivacyListListenerStub.asInterface(data.readStrongBinder());
			    removeListener(listener);
			    reply.writeNoException();
			    return true;
			}
			case 15: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
                PrivacyListListener listener = PrivacyListListenerStub.asInterface(data.readStrongBinder());
                addListener(listener);
                reply.writeNoException();
                return true;
			}
			case INTERFACE_TRANSACTION: {
			    // Answers a descriptor query without an exception header, unlike the numbered
			    // cases.
			    reply.writeString("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			    return true;
			}
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
