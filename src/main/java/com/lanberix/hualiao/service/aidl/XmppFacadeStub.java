/*
 * Service side of the IXmppFacade interface. onTransact reads the transaction code, checks the
 * interface token, and unpacks arguments in the order XmppFacadeProxy wrote them. It then calls
 * the abstract ChatService method a subclass provides and writes the result after a success
 * header. Getters that hand out sub-services write those objects as binder references, so the
 * caller gets a handle to a live object rather than a copy. asInterface returns this object when
 * it is found in the same process, or a new XmppFacadeProxy around a remote binder.
 */
package com.lanberix.hualiao.service.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.UserInfo;

public abstract class XmppFacadeStub extends Binder implements ChatService
{
    
    public XmppFacadeStub()
    {
        // Attaching under the descriptor lets queryLocalInterface return this object, which is how
        // asInterface skips the proxy for in-process callers.
        attachInterface(this, "com.lanberix.hualiao.service.aidl.IXmppFacade");
    }

    public static ChatService asInterface(IBinder obj)
    {
        if(obj == null)
            return null;
        android.os.IInterface iin = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
        if(iin != null && (iin instanceof ChatService))
            return (ChatService)iin;
        else
            return new XmppFacadeProxy(obj);
    }        

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        switch(code)
        {
        // Codes matched by no case, including system ones, go to Binder's default handling, which
        // returns false for codes it does not know.
        default:
            return super.onTransact(code, data, reply, flags);

        case INTERFACE_TRANSACTION: 
            reply.writeString("com.lanberix.hualiao.service.aidl.IXmppFacade");
            return true;

        case TRANSACTION_getConnection: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            XmppConnection _result = getConnection();
            reply.writeNoException();
            // A null result is sent as a null binder, and the caller then reads a null reference.
            reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
            return true;

        case TRANSACTION_getRoster: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            ContactManager _result1 = getRoster();
            reply.writeNoException();
            reply.writeStrongBinder(_result1 != null ? _result1.asBinder() : null);
            return true;

        case TRANSACTION_shutdown: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            shutdown();
            reply.writeNoException();
            return true;

        case TRANSACTION_connect: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            connect();
            reply.writeNoException();
            return true;

        case TRANSACTION_start: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            start();
            reply.writeNoException();
            return true;

        case TRANSACTION_getChatManager: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            IChatManager _result2 = getChatManager();
            reply.writeNoException();
            reply.writeStrongBinder(_result2 != null ? _result2.asBinder() : null);
            return true;

        case TRANSACTION_sendNotification: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            // Reads in the proxy's write order, int then string; swapping them would misread the
            // parcel.
            int _arg0 = data.readInt();
            String _arg1 = data.readString();
            sendNotification(_arg0, _arg1);
            reply.writeNoException();
            return true;

        case TRANSACTION_updatePresence: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            PresenceAdapter _arg2;
            // A zero marker means the caller passed null. Otherwise the presence fields follow and
            // PresenceAdapter.CREATOR rebuilds them.
            if(data.readInt() != 0)
                _arg2 = PresenceAdapter.CREATOR.createFromParcel(data);
            else
                _arg2 = null;
            updatePresence(_arg2);
            reply.writeNoException();
            return true;

        case TRANSACTION_setStatusMessage: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            String _arg3 = data.readString();
            setStatusMessage(_arg3);
            reply.writeNoException();
            return true;

        case TRANSACTION_handleUri: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            Uri _arg4;
            if(data.readInt() != 0)
                _arg4 = Uri.CREATOR.createFromParcel(data);
            else
                _arg4 = null;
            boolean _result3 = handleUri(_arg4);
            reply.writeNoException();
            // The boolean goes back as 1 or 0, matching the proxy's nonzero test.
            reply.writeInt(_result3 ? 1 : 0);
            return true;

        case TRANSACTION_reset: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            reset();
            reply.writeNoException();
            return true;

        case TRANSACTION_getUserInfo: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            UserInfo _result4 = getUserInfo();
            reply.writeNoException();
            if(_result4 != null)
            {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells UserInfo it is
                // being written as a return value.
                _result4.writeToParcel(reply, 1);
            } else
            {
                reply.writeInt(0);
            }
            return true;

        case TRANSACTION_getNotifier: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            PrivacyListManager _result5 = getNotifier();
            reply.writeNoException();
            reply.writeStrongBinder(_result5 != null ? _result5.asBinder() : null);
            return true;

        case TRANSACTION_getSession: 
            data.enforceInterface("com.lanberix.hualiao.service.aidl.IXmppFacade");
            IChatLogger _result6 = getSession();
            reply.writeNoException();
            reply.writeStrongBinder(_result6 != null ? _result6.asBinder() : null);
            return true;
        }
    }

    /**
     * Codes 1 through 14 equal FIRST_CALL_TRANSACTION plus 0 through 13. XmppFacadeProxy sends
     * these values as bare literals, so changing any constant here requires the same change there.
     */
    static final int TRANSACTION_getConnection = 1;
    static final int TRANSACTION_getRoster = 2;
    static final int TRANSACTION_shutdown = 3;
    static final int TRANSACTION_connect = 4;
    static final int TRANSACTION_start = 5;
    static final int TRANSACTION_getChatManager = 6;
    static final int TRANSACTION_sendNotification = 7;
    static final int TRANSACTION_updatePresence = 8;
    static final int TRANSACTION_setStatusMessage = 9;
    static final int TRANSACTION_handleUri = 10;
    static final int TRANSACTION_reset = 11;
    static final int TRANSACTION_getUserInfo = 12;
    static final int TRANSACTION_getNotifier = 13;
    static final int TRANSACTION_getSession = 14;
}
