/*
 * Forwards each PrivacyListManager call to a binder under a fixed code from 1 to 15. Every method
 * goes through call, which writes the IPrivacyListManager token and the arguments, then transacts.
 * Methods with no result recycle the returned reply at once. readString and readStringList take
 * one value from the reply and recycle it in their finally block. Whoever receives a reply from
 * call owns it and must recycle it.
 */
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
				// Lists go out as typed lists and listeners as their binder; any other value, null
				// included, is cast to String and written as a string.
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
		} catch (RuntimeException | RemoteException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private static String readString(Parcel reply) {
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	/**
	 * createStringArrayList builds a new list from the reply, or returns null when a null list was
	 * written.
	 */
	private static List readStringList(Parcel reply) {
		try {
			return reply.createStringArrayList();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setList(String listName, List items) throws RemoteException {
		// Nothing is read back, so the reply is recycled straight away.
		call(1, listName, items).recycle();
	}

	@Override
	public void removeList(String listName) throws RemoteException {
		call(2, listName).recycle();
	}

	@Override
	public void updateList(String listName, List privacyItems) throws RemoteException {
		call(3, listName, privacyItems).recycle();
	}

	@Override
	public String getDefaultName() throws RemoteException {
		return readString(call(4));
	}

	@Override
	public String getActiveName() throws RemoteException {
		return readString(call(5));
	}

	@Override
	public void setDefaultList(String listName) throws RemoteException {
		call(6, listName).recycle();
	}

	@Override
	public void setActiveList(String listName) throws RemoteException {
		call(7, listName).recycle();
	}

	@Override
	public void clearLists() throws RemoteException {
		call(8).recycle();
	}

	@Override
	public void reloadLists() throws RemoteException {
		call(9).recycle();
	}

	@Override
	public List getAllLists() throws RemoteException {
		return readStringList(call(10));
	}

	@Override
	public void renameList(String listName, String newListName) throws RemoteException {
		call(11, listName, newListName).recycle();
	}

	@Override
	public List getItems(String listName) throws RemoteException {
		return readStringList(call(12, listName));
	}

	@Override
	public List getList(String listName) throws RemoteException {
		return readStringList(call(13, listName));
	}

	@Override
	public void removeListener(PrivacyListListener l) throws RemoteException {
		call(14, l).recycle();
	}

	@Override
	public void addListener(PrivacyListListener l) throws RemoteException {
		call(15, l).recycle();
	}
}
