/*
 * Client side of the chat-update callback. It wraps a remote binder and turns each onChatUpdate
 * call into a Binder transaction with code 1, which ChatManagerListenerStub decodes on the
 * receiving side. The parcel layout written here must match the stub's read order exactly.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ChatManagerListenerProxy
  implements IChatManagerListener
{
  private IBinder remote;
  
  ChatManagerListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }
  
  @Override
  public final void onChatUpdate(Chat chat, boolean flag)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManagerListener");
      // A null chat is sent as a null binder, and the stub's ChatStub.asInterface turns it back
      // into null.
      data.writeStrongBinder(chat != null ? chat.asBinder() : null);
      data.writeInt(flag ? 1 : 0);
      // Flags 0 makes the call synchronous, so it blocks until the remote onChatUpdate returns.
      this.remote.transact(1, data, reply, 0);
      // Rethrows here any exception that the receiving side wrote into the reply.
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
