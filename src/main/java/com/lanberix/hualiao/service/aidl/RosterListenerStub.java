/*
 * Receives PresenceListener callbacks from another process and runs them on the subclass. The
 * constructor registers this object under the roster-listener descriptor. asInterface uses that
 * descriptor to return a same-process listener directly or wrap a remote binder in a
 * RosterListenerProxy. onTransact decodes codes 1 to 4 into onFriendsOnline, onFriendsOffline,
 * onFriendsUpdated and onPresenceChanged.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;

/**
 * Base class for a roster listener that receives calls across processes.
 */
public abstract class RosterListenerStub extends Binder
        implements PresenceListener {
	
	 public RosterListenerStub() {
	        // Without this registration queryLocalInterface would not find this object, and
	        // same-process callers would be routed through a proxy.
	        this.attachInterface( this, "com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	    }

	    /**
	     * Cast an IBinder object into a PresenceListener interface, generating a proxy if 
	     * needed.
	     */
	    public static PresenceListener asInterface(final IBinder obj) {
	        if (obj == null) {
	            return null;
	        }
	        IInterface iface = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	        // The instanceof check guards against an object registered under the same descriptor
	        // that is not a PresenceListener.
	        if (iface != null && iface instanceof PresenceListener) {
	            return (PresenceListener) iface;
	        }
	        return new RosterListenerProxy(obj);
	    }

	    @Override
	    public IBinder asBinder() {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	            throws RemoteException {
	        switch (code) {	            
	            case 1: {
	                data.enforceInterface("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	                // createStringArrayList turns the -1 length that a null list is written as
	                // back into null, so callbacks may receive a null list.
	                this.onFriendsOnline(data.createStringArrayList());
	                reply.writeNoException();
	                return true;
	            }
	            case 2: {
	                data.enforceInterface("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	                this.onFriendsOffline(data.createStringArrayList());
	                reply.writeNoException();
	                return true;
	            }
	            case 3: {
	                data.enforceInterface("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	                this.onFriendsUpdated(data.createStringArrayList());
	                reply.writeNoException();
	                return true;
	            }
                case 4: {
                    data.enforceInterface("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
                    PresenceAdapter presence;
                    // Reads the marker written by RosterListenerProxy.onPresenceChanged: 0 means
                    // no presence, any other value means a PresenceAdapter follows.
                    if ((0 != data.readInt())) {
                        presence = PresenceAdapter.CREATOR.createFromParcel(data);
                    } else {
                        presence = null;
                    }
                    this.onPresenceChanged(presence);
                    reply.writeNoException();
                    return true;
                }
	            case INTERFACE_TRANSACTION: {
	                reply.writeString("com.lanberix.hualiao.service.aidl.IHuaLiaoRosterListener");
	                return true;
	            }
	        }
	        // Codes outside 1 to 4, other than the descriptor query, fall through to Binder's
	        // default handling.
	        return super.onTransact(code, data, reply, flags);
	    }
}
