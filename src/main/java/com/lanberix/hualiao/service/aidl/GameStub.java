/*
 * Implements the server side of the Binder interface named
 * "com.lanberix.hualiao.service.aidl.IGame". A subclass supplies the request methods, and this
 * class turns incoming transactions into calls to them. The constructor registers the object under
 * that descriptor. asInterface gives callers either that local object or a GameProxy around the
 * binder. onTransact decodes each numbered transaction: it checks the interface token, reads the
 * arguments in a fixed order, calls the matching method, then writes a success header and, for
 * codes 34, 37 and 40, a list the method filled.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that unmarshals IGame transactions and dispatches them to the abstract methods.
 */
public abstract class GameStub extends Binder implements IChatLogger{
    /**
     * attachInterface registers this object under the descriptor. That lets queryLocalInterface in
     * asInterface find it for callers in the same process, so they call the methods directly
     * without parceling.
     */
    public GameStub() {
        this.attachInterface(this, "com.lanberix.hualiao.service.aidl.IGame");
    }
    /**
     * Returns null for a null binder. Otherwise it prefers the local object registered under the
     * descriptor and falls back to wrapping the binder in a GameProxy, so a non-null binder always
     * yields an IChatLogger.
     */
    public static IChatLogger asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface yields an object only when the binder was registered in this process
        // under the same descriptor string. For a binder from another process it gives null, so
        // the code falls through to the proxy.
        IInterface iInterface = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IGame");
        // The instanceof test also turns away a local object registered under this descriptor that
        // does not implement IChatLogger. Such a binder is wrapped below like any other.
        if (iInterface != null && iInterface instanceof IChatLogger) {
            return (IChatLogger) iInterface;
        }
        // Reached both for binders with no local interface and for local objects that failed the
        // check above.
        return new GameProxy(obj);
    }
    @Override
    public IBinder asBinder() {
        return this;
    }
    /**
     * Each transaction code stands for one fixed method signature. Renumbering a case, or
     * changing the order of its reads, breaks every client built against the current numbering,
     * because nothing in the parcel records the argument types.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // A case returns true to tell Binder the code was handled and the reply should be sent.
        // Codes with no case fall out of the switch to the superclass call at the end.
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // INTERFACE_TRANSACTION is a framework query for the descriptor, so it is answered
                // without enforceInterface. The reply carries only the descriptor string.
                reply.writeString("com.lanberix.hualiao.service.aidl.IGame");
                return true;
            }
            case 1: {
                // enforceInterface consumes the interface token the client wrote at the start of
                // the parcel. It throws a SecurityException when the token differs from this
                // descriptor, so arguments are read only from parcels addressed to this interface.
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                // No range check is made here, so any int the client sends, negative values
                // included, reaches the method unchanged.
                _arg0 = data.readInt();
                this.sendGenderRequest(_arg0);
                // This line is reached only when the method returns normally. It writes the
                // success header the client reads before any result.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                // The method takes no arguments, so nothing more is read from data after the token
                // check.
                this.sendHhccQuery();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                // readString yields null when the client wrote a null string, and that null is
                // handed on as is. The path itself is not examined here.
                _arg0 = data.readString();
                this.sendFilePath(_arg0);
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                this.sendMaxQuestionRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                // The five strings are read in the order the client wrote them: for a, b, c, d, e,
                // _arg0 gets a and _arg4 gets e. Swapping two reads of the same type would not
                // fail; it would silently pass values to the wrong parameters.
                this.sendLoginRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                this.sendTextRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                int _arg1;
                // The string is read before the int, matching the parameter order. A client that
                // writes ("x", 5) yields _arg0 = "x" and _arg1 = 5.
                _arg1 = data.readInt();
                this.sendUserMessageUpdateRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                this.sendNumberPairRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                this.sendNoteListRequest();
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                // Three ints come before two strings. For a parcel holding 1, 2, 3, "t", "b", the
                // call is sendNotePublishRequest(1, 2, 3, "t", "b").
                this.sendNotePublishRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                this.sendNoteCountRequest();
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                String _arg2;
                _arg2 = data.readString();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                // Two ints precede three strings here. That is a different layout from case 10
                // even though both take five arguments, so the two codes cannot share client-side
                // writing code.
                this.sendFriendAddRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                // No payload is read, and the reply holds only the success header.
                this.sendPingRequest();
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                this.sendInviteListRequest();
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                String _arg1;
                _arg1 = data.readString();
                // Cases 15 and 16 share the int-then-string layout. A parcel sent with the wrong
                // one of these two codes decodes without error and reaches the other method.
                this.sendInviteRemarkRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                String _arg1;
                _arg1 = data.readString();
                this.sendInviteDeclineRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 17: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                this.sendUserInfoRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 18: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                this.sendSpCodeQueryRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 19: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                String _arg1;
                _arg1 = data.readString();
                this.sendSpCodeRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 20: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                // Cases 1, 4, 20, 23, 25, 35 and 36 all read a single int, so only the transaction
                // code decides which of these methods runs.
                this.sendNoteDetailRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 21: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                long _arg2;
                // readLong takes eight bytes after the two ints. If the client wrote an int here
                // instead, this read would consume bytes beyond it.
                _arg2 = data.readLong();
                this.sendNoteCommentRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 22: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                this.sendStageRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 23: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                this.sendNoteDeleteRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 24: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                this.sendNoteActionRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                this.sendVersionRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 26: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                // Both arguments are strings, so their meaning depends only on position: the first
                // one written becomes _arg0.
                this.sendKeywordSearchRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 27: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                this.sendContactRemarkRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 28: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                int _arg2;
                _arg2 = data.readInt();
                // String, string, int: for ("a", "b", 2), _arg0 is "a", _arg1 is "b" and _arg2 is
                // 2.
                this.sendContactResultRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 29: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                String _arg1;
                _arg1 = data.readString();
                int _arg2;
                _arg2 = data.readInt();
                String _arg3;
                _arg3 = data.readString();
                // The reads alternate int, string, int, string, so _arg2 is the third value the
                // client wrote, not the second int in some other grouping.
                this.sendContactActionRequest(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                return true;
            }
            case 30: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                int _arg1;
                _arg1 = data.readInt();
                this.sendJidNoteRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 31: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                String _arg5;
                _arg5 = data.readString();
                // One int is followed by five strings. The client must write the int first or
                // every later read shifts.
                this.sendDeviceLoginRequest(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                return true;
            }
            case 32: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                long _arg2;
                _arg2 = data.readLong();
                // This uses the same int-int-long layout as case 21, so these two codes differ
                // only in which method receives the values.
                this.sendReplyTimeRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 33: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                this.sendReplyPageRequest(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 34: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                String _arg2;
                _arg2 = data.readString();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                String _arg5;
                _arg5 = data.readString();
                java.util.ArrayList _arg6;
                // _arg6 is not read from data. A fresh empty list is created, the method fills it,
                // and it travels back in the reply, so it is an output-only argument whose
                // contents the client never sends.
                _arg6 = new java.util.ArrayList<>();
                // The method runs before anything is written to reply. If it throws, neither the
                // success header nor the list gets written here.
                this.sendReplyWithAttachRequest(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                // The list follows writeNoException because the client reads the exception header
                // first. writeTypedList writes the element count and then each element as a
                // Parcelable, so whatever the method adds is written that way.
                reply.writeTypedList(_arg6);
                return true;
            }
            case 35: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                this.sendNoteRelationRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 36: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                this.sendIdRelationRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 37: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                java.util.ArrayList<String> _arg0;
                // As in case 34, the list starts empty, so what the client receives is exactly
                // what sendRelistRequest added.
                _arg0 = new java.util.ArrayList<String>();
                this.sendRelistRequest(_arg0);
                reply.writeNoException();
                // writeStringList writes the size followed by each string. An empty list still
                // yields a size of 0 for the client to read.
                reply.writeStringList(_arg0);
                return true;
            }
            case 38: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                this.sendReplyDeleteRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 39: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                this.sendReplyRequest(_arg0);
                reply.writeNoException();
                return true;
            }
            case 40: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                int _arg2;
                _arg2 = data.readInt();
                int _arg3;
                _arg3 = data.readInt();
                java.util.ArrayList _arg4;
                // This is the same output-list pattern as case 34, here as the fifth argument
                // after two strings and two ints.
                _arg4 = new java.util.ArrayList<>();
                this.sendForumPostRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                // The list is written after the success header, in the position where the client
                // reads it.
                reply.writeTypedList(_arg4);
                return true;
            }
            case 41: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                String _arg3;
                _arg3 = data.readString();
                // Three ints are followed by one string. With 7, 0, 2, "r" the call becomes
                // sendOperateRequest(7, 0, 2, "r").
                this.sendOperateRequest(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                return true;
            }
            case 42: {
                data.enforceInterface("com.lanberix.hualiao.service.aidl.IGame");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                // 42 is the highest code with a case. Any code above it, or any other unlisted
                // value, goes to the superclass call below.
                this.sendReplyNumRequest(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
        }
        // Binder.onTransact handles the framework's own codes and returns false for the rest,
        // which the caller sees as an unhandled transaction.
        return super.onTransact(code, data, reply, flags);
    }
}
