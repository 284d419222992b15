package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The calling side of PrivacyListManagerStub: each call under the code and argument order that the
 * stub reads.
 */
final class PrivacyListManagerProxy implements PrivacyListManager {
	private final IBinder remote;

	PrivacyListManagerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** Sends the call; strings, typed lists and listeners are written in order. */
	private Parcel call(int code, Object... args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IPrivacyListManager");
			for (Object arg : args) {
				if (arg instanceof List)
					data.writeTypedList((List) arg);
				else if (arg instanceof PrivacyListListener)
					data.writeStrongBinder(((PrivacyListListener) arg).asBinder());
				else
					data.writeString((String) arg);
			}
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	@Override
	public void setList(String listName, List items) throws RemoteException {
		call(1, listName, items);
	}

	@Override
	public void removeList(String listName) throws RemoteException {
		call(2, listName);
	}

	@Override
	public void updateList(String listName, List privacyItems) throws RemoteException {
		call(3, listName, privacyItems);
	}

	@Override
	public String getDefaultName() throws RemoteException {
		return call(4).readString();
	}

	@Override
	public String getActiveName() throws RemoteException {
		return call(5).readString();
	}

	@Override
	public void setDefaultList(String listName) throws RemoteException {
		call(6, listName);
	}

	@Override
	public void setActiveList(String listName) throws RemoteException {
		call(7, listName);
	}

	@Override
	public void clearLists() throws RemoteException {
		call(8);
	}

	@Override
	public void reloadLists() throws RemoteException {
		call(9);
	}

	@Override
	public List getAllLists() throws RemoteException {
		return call(10).createStringArrayList();
	}

	@Override
	public void renameList(String listName, String newListName) throws RemoteException {
		call(11, listName, newListName);
	}

	@Override
	public List getItems(String listName) throws RemoteException {
		return call(12, listName).createStringArrayList();
	}

	@Override
	public List getList(String listName) throws RemoteException {
		return call(13, listName).createStringArrayList();
	}

	@Override
	public void removeListener(PrivacyListListener l) throws RemoteException {
		call(14, l);
	}

	@Override
	public void addListener(PrivacyListListener l) throws RemoteException {
		call(15, l);
	}
}
