/*
 * Sends roster and presence callbacks to a PresenceListener living in another process. Each method
 * obtains two pooled parcels, writes the roster-listener descriptor token and its argument, and
 * makes a blocking transact call with a fixed code: 1 online, 2 offline, 3 updated, 4 presence
 * changed. It then rethrows any exception reported in the reply. RosterListenerStub.onTransact
 * reads these same codes and layouts on the other end.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;

import java.util.List;

/**
 * Proxy object that is used to represent the Listener across processes.
 */
final class RosterListenerProxy implements PresenceListener {
	
	 /**
     * The remote instance of this object.
     */
    private IBinder remote;
	
	 RosterListenerProxy(IBinder source) {
	        this.remote = source;
	    }

    @Override
    public final void onFriendsOnline(List users)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
            // Users go as a string list, so every element must be a String; the stub rebuilds it
            // with createStringArrayList.
            _data.writeStringList(users);
            // Flags 0 makes the call two-way, so this blocks until the remote listener returns.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onFriendsOffline(List users)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
            _data.writeStringList(users);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onFriendsUpdated(List users)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
            _data.writeStringList(users);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public final void onPresenceChanged(PresenceAdapter presence)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
            // A 1 or 0 marker tells the stub whether a PresenceAdapter follows, which lets a null
            // presence cross the boundary.
            if (null != presence) {
                _data.writeInt(1);
                presence.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
