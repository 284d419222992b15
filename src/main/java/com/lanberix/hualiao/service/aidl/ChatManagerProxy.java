/*
 * Client-side proxy for the chat manager. Each method packs its arguments into a parcel headed by
 * the interface token, sends it through the wrapped binder with a fixed transaction code, and
 * reads any reported exception before reading a result. The codes run from 1 to 7 and must agree
 * with the switch in ChatManagerStub.onTransact; for example, addChat sends 3 and the stub maps 3
 * back to addChat. Chats and listeners travel as binders and contacts are flattened into the
 * parcel. Both parcels are recycled in finally, even when the transaction throws.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;

import java.util.List;

final class ChatManagerProxy
  implements IChatManager
{
  private IBinder remote;
  
  ChatManagerProxy(IBinder remote)
  {
    this.remote = remote;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }
  
  @Override
  public final void addChat(Chat chat)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      data.writeStrongBinder(chat != null ? chat.asBinder() : null);
      // Code 3 is decoded as addChat by the stub, so changing it here and not in the stub would
      // route the call to a different method.
      this.remote.transact(3, data, reply, 0);
      // Must run before any result is read, because the stub writes the no-exception marker ahead
      // of the return value.
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final void addListener(IChatManagerListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      this.remote.transact(5, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final List getContacts()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      this.remote.transact(7, data, reply, 0);
      reply.readException();
      // The stub writes the list with writeTypedList, so each entry is rebuilt with
      // Contact.CREATOR, and a null list written by the server comes back as null.
      List contacts = reply.createTypedArrayList(Contact.CREATOR);
      return contacts;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final Chat openChat(Contact contact)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      // A leading 1 or 0 tells the stub whether a Contact follows, so a null contact costs one int
      // and is read back as null.
      if (contact != null)
      {
        data.writeInt(1);
        contact.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // Code 2 is openChat, while openChatWithListener below uses code 1, the reverse of their
      // order in this class.
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      // ChatStub.asInterface turns the returned binder into a local chat object or a ChatProxy,
      // and a null binder gives null.
      Chat chat = ChatStub.asInterface(reply.readStrongBinder());
      return chat;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final Chat openChatWithListener(Contact contact, MessageListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      if (contact != null)
      {
        data.writeInt(1);
        contact.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // The listener binder is written after the contact, which matches the stub's read order for
      // code 1.
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      Chat chat = ChatStub.asInterface(reply.readStrongBinder());
      return chat;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final void removeChat(Chat chat)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      data.writeStrongBinder(chat != null ? chat.asBinder() : null);
      // Code 4 pairs with addChat's 3, and the chat is sent as its binder so that the far side can
      // match it.
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final void removeListener(IChatManagerListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChatManager");
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      // Code 6 is the counterpart of addListener's 5.
      this.remote.transact(6, data, reply, 0);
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
