/*
 * Receiving side of the chat-update callback. It is a Binder whose onTransact decodes transaction
 * 1 into a call on the abstract onChatUpdate, which a subclass supplies. asInterface gives a
 * caller in the same process this object itself, and wraps a binder from elsewhere in
 * ChatManagerListenerProxy, so both callers use the same interface.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChatManagerListenerStub
  extends Binder
  implements IChatManagerListener
{
  public ChatManagerListenerStub()
  {
    // Registering under the descriptor lets queryLocalInterface in asInterface find this object
    // when the binder is local, which skips the parcel round trip.
    attachInterface(this, "com.lanberix.hualiao.service.aidl.IChatManagerListener");
  }
  
  public static IChatManagerListener asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface existing = binder.queryLocalInterface("com.lanberix.hualiao.service.aidl.IChatManagerListener");
    // queryLocalInterface returns null for a binder owned by another process, so that case falls
    // through to the proxy.
    if ((existing != null) && ((existing instanceof IChatManagerListener))) {
      return (IChatManagerListener)existing;
    }
    return new ChatManagerListenerProxy(binder);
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
    switch (code)
    {
    case 1: 
      // enforceInterface rejects a parcel whose token is not this descriptor before any argument
      // is read.
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManagerListener");
      // Arguments are read in the order the proxy wrote them: the binder first, then the int,
      // where any nonzero value means true.
      onChatUpdate(ChatStub.asInterface(data.readStrongBinder()), data.readInt() != 0);
      reply.writeNoException();
      return true;
    // INTERFACE_TRANSACTION: reply with the interface descriptor
    case 1598968902: 
      reply.writeString("com.lanberix.hualiao.service.aidl.IChatManagerListener");
      return true;
    default: 
      // Codes this class does not handle go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
