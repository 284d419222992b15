/*
 * Client side of the IXmppFacade interface. Each method packs its arguments into a pooled Parcel,
 * sends it through the remote binder with a numeric transaction code, and unpacks the reply. Every
 * call follows the same order: write the interface token, write the arguments, transact, call
 * readException before reading any result, and recycle both parcels whatever happens. The numbers
 * passed to transact must match the TRANSACTION_ constants in XmppFacadeStub, which dispatches on
 * them on the other side. Methods that return sub-services read a binder from the reply and wrap
 * it through the matching asInterface.
 */
package com.lanberix.hualiao.service.aidl;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.UserInfo;

/**
 * XmppFacadeStub.asInterface creates one of these when the binder does not resolve to a local
 * ChatService.
 */
final class XmppFacadeProxy
    implements ChatService
{

    @Override
    public final void connect()
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            // The stub's enforceInterface checks this token before anything else, so it must be
            // written before any argument.
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Code 4 is TRANSACTION_connect in XmppFacadeStub. Flags 0 makes this a blocking
            // two-way call that waits for the reply.
            remote.transact(4, _data, _reply, 0);
            // Rethrows on this side an exception the service reported in the reply header. It has
            // to come before reading any return value.
            _reply.readException();
            return;
        }
        finally
        {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void sendNotification(int i, String s)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Argument order must match the stub's reads: the int first, then the string.
            parcel.writeInt(i);
            parcel.writeString(s);
            remote.transact(7, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void updatePresence(PresenceAdapter presenceadapter)
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Null marker: 1 followed by the presence fields, or a lone 0, which the stub turns
            // back into null.
            if(presenceadapter != null)
            {
                _data.writeInt(1);
                presenceadapter.writeToParcel(_data, 0);
            } else
            {
                _data.writeInt(0);
            }
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
            return;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setStatusMessage(String s)
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            _data.writeString(s);
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
            return;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean handleUri(Uri uri)
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean flag;
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            if(uri != null)
            {
                _data.writeInt(1);
                uri.writeToParcel(_data, 0);
            } else
            {
                _data.writeInt(0);
            }
            // Code 10 is TRANSACTION_handleUri. The Uri is written with the same 1-or-0 null
            // marker as the presence argument.
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
            // The stub writes the boolean as 1 or 0, so any nonzero value reads as true.
            flag = _reply.readInt() != 0;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return flag;
    }

    @Override
    public final IBinder asBinder()
    {
        // Returns the remote binder, so passing this proxy onward hands over the service reference
        // itself rather than the proxy object.
        return remote;
    }

    @Override
    public final void shutdown()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final XmppConnection getConnection()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            // The connection comes back as a binder reference and is turned into an XmppConnection
            // here. The value is read before finally recycles the reply, and the returned object
            // does not depend on the parcel.
            XmppConnection xmppConnection = XmppConnectionStub.asInterface(parcel1.readStrongBinder());
            return xmppConnection;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void start()
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final IChatManager getChatManager()
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IChatManager _result;
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = ChatManagerStub.asInterface(_reply.readStrongBinder());
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final IChatLogger getSession()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Code 14 is TRANSACTION_getSession; the binder read back is wrapped as an
            // IChatLogger.
            remote.transact(14, parcel, parcel1, 0);
            parcel1.readException();
            IChatLogger iChatLogger = GameStub.asInterface(parcel1.readStrongBinder());
            return iChatLogger;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final ContactManager getRoster()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Code 2 is TRANSACTION_getRoster, and code 13 below is TRANSACTION_getNotifier; both
            // return sub-services as binders.
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            ContactManager contactManager = ContactServiceAdapter.asInterface(parcel1.readStrongBinder());
            return contactManager;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final PrivacyListManager getNotifier()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(13, parcel, parcel1, 0);
            parcel1.readException();
            PrivacyListManager privacyListManager = PrivacyListManagerStub.asInterface(parcel1.readStrongBinder());
            return privacyListManager;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void reset()
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
            return;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final UserInfo getUserInfo()
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        UserInfo _result;
        try
        {
            _data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IXmppFacade");
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
            // A 0 marker means the service returned null, so no UserInfo data follows in the
            // reply.
            if(_reply.readInt() != 0)
                _result = UserInfo.CREATOR.createFromParcel(_reply);
            else
                _result = null;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Binder of the service object. Every call goes through it, and asBinder returns it.
     */
    private IBinder remote;

    XmppFacadeProxy(IBinder remote)
    {
        this.remote = remote;
    }
}
