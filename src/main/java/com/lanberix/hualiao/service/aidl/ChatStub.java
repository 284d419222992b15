/*
 * Receives IChat calls arriving over Binder and routes each one to the abstract Chat methods a
 * subclass implements. It unpacks arguments from the request parcel and packs results into the
 * reply. Callers obtain a Chat through asInterface, which returns the local object itself when the
 * binder lives in the same process. Otherwise asInterface wraps the binder in a ChatProxy, which
 * writes parcels in the layout onTransact reads. The constructor must call attachInterface so that
 * same-process lookup can succeed. Only the transaction code selects the method, so each constant
 * here must equal what the proxy sends.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder stub that dispatches incoming IChat transactions to the local
 * implementation.
 */
public abstract class ChatStub extends Binder implements Chat
{
    /**
     * Interface token. Every call checks the incoming parcel against it, and INTERFACE_TRANSACTION
     * sends it back to a caller asking which interface this binder serves.
     */
    private static final String DESCRIPTOR = "com.lanberix.hualiao.service.aidl.IChat";

    public ChatStub()
    {
        // Registers this object under the same value as DESCRIPTOR, so queryLocalInterface in
        // asInterface finds it and in-process callers skip parceling entirely.
        attachInterface(this, "com.lanberix.hualiao.service.aidl.IChat");
    }

    public static Chat asInterface(android.os.IBinder obj)
    {
        // A null binder yields a null Chat rather than a proxy around nothing.
        if((obj == null))
        {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A local interface that is not a Chat falls through to the proxy path, as does a binder
        // with no local interface.
        if(((iin != null) && (iin instanceof Chat)))
        {
            return ((Chat)iin);
        }
        return new ChatProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        switch (code)
        {
        case INTERFACE_TRANSACTION:
        {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_sendMessage:
        {
            // Reads the token the caller wrote first and throws if it differs from this
            // descriptor, so a parcel meant for another interface is never read as arguments here.
            data.enforceInterface(DESCRIPTOR);
            com.lanberix.hualiao.service.Message _arg0;
            // The leading int is a null marker: 0 means the Message was null and nothing else
            // follows, and any other value means its fields follow.
            if ((0 != data.readInt()))
            {
                _arg0 = com.lanberix.hualiao.service.Message.CREATOR.createFromParcel(data);
            }
            else
            {
                _arg0 = null;
            }
            this.sendMessage(_arg0);
            // Writes the success header that the caller's readException consumes; any result must
            // be written after it.
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getContact:
        {
            data.enforceInterface(DESCRIPTOR);
            com.lanberix.hualiao.service.Contact _result = this.getContact();
            reply.writeNoException();
            // Uses the same marker scheme as the argument side: 1 followed by the Contact, or a
            // lone 0 for null.
            if ((_result != null))
            {
                reply.writeInt(1);
                _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        }
        case TRANSACTION_registerListener:
        {
            data.enforceInterface(DESCRIPTOR);
            com.lanberix.hualiao.service.aidl.MessageListener _arg0;
            // The listener arrives as a binder reference and is turned back into a MessageListener
            // before it is handed to the implementation.
            _arg0 = MessageListenerStub.asInterface(data.readStrongBinder());
            this.registerListener(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_connect:
        {
            data.enforceInterface(DESCRIPTOR);
            this.connect();
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_unregisterListener:
        {
            data.enforceInterface(DESCRIPTOR);
            com.lanberix.hualiao.service.aidl.MessageListener _arg0;
            _arg0 = MessageListenerStub.asInterface(data.readStrongBinder());
            this.unregisterListener(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getName:
        {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String _result = this.getName();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        case TRANSACTION_setNotify:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _arg0;
            // Booleans travel as ints, and any nonzero value reads as true.
            _arg0 = (0 != data.readInt());
            this.setNotify(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_isConnected:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isConnected();
            reply.writeNoException();
            reply.writeInt(((_result) ?
                            (1)
                            : (0)));
            return true;
        }
        case TRANSACTION_setTitle:
        {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String _arg0;
            _arg0 = data.readString();
            this.setTitle(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getMessages:
        {
            data.enforceInterface(DESCRIPTOR);
            java.util.List<com.lanberix.hualiao.service.Message> _result;
            _result = this.getMessages();
            reply.writeNoException();
            // writeTypedList writes the element count and then each Message, and it writes a count
            // of -1 for a null list.
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_disconnect:
        {
            data.enforceInterface(DESCRIPTOR);
            this.disconnect();
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_clear:
        {
            data.enforceInterface(DESCRIPTOR);
            this.clear();
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getVersion:
        {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String _result;
            _result = this.getVersion();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        case TRANSACTION_getStatus:
        {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String _result;
            _result = this.getStatus();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        case TRANSACTION_setOnline:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _arg0;
            _arg0 = (0 != data.readInt());
            this.setOnline(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getToken:
        {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String _result;
            _result = this.getToken();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        }

        // Codes not matched above go to Binder's default handling, which covers system
        // transactions and returns false for unknown codes.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are numbered from FIRST_CALL_TRANSACTION (1) in declaration order, so sendMessage is 1
     * and getToken is 16. The proxy must send the same numbers, and renumbering breaks any caller
     * built against the old table.
     */
    static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getContact = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setNotify = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_setTitle = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getMessages = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_setOnline = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 15);
}
