/*
 * Client-side proxy for a single chat. Each method writes the IChat interface token and its
 * arguments into a parcel, sends it over the wrapped binder with its own transaction code,
 * rethrows any exception the far side reported, and then reads the return value. Each code from 1
 * through 16 appears exactly once here, so the receiver must map them the same way; for example, 1
 * is sendMessage and 16 is getToken. Message and Contact values are flattened behind a presence
 * flag, listeners travel as binders, and both parcels are recycled in finally even if transact
 * throws.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;

import java.util.List;

final class ChatProxy
  implements Chat
{
  private IBinder remote;
  
  ChatProxy(IBinder remote)
  {
    this.remote = remote;
  }
  
  @Override
  public final IBinder asBinder()
  {
    // Returning the wrapped binder lets this proxy be passed on, for example to
    // ChatManagerProxy.addChat, as the same remote chat.
    return this.remote;
  }
  
  @Override
  public final void clear()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      // Code 12 sends only the token and expects no return value.
      this.remote.transact(12, data, reply, 0);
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
  public final void connect()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      // connect uses code 4 and disconnect uses 11, and neither sends any arguments.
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
  public final void disconnect()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(11, data, reply, 0);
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
  public final Contact getContact()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      Contact contact = null;
      // The reply starts with a flag: nonzero means a Contact follows, and zero means the far side
      // returned null, which is returned here without reading further.
      if (reply.readInt() != 0)
      {
        contact = Contact.CREATOR.createFromParcel(reply);
      }
      return contact;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final List getMessages()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(10, data, reply, 0);
      reply.readException();
      // Each message is rebuilt with Message.CREATOR from a size-prefixed list, and a list written
      // as null comes back as null.
      List messages = reply.createTypedArrayList(Message.CREATOR);
      return messages;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final String getName()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(6, data, reply, 0);
      reply.readException();
      // readString gives null if the far side wrote null, so callers must allow a null name.
      String name = reply.readString();
      return name;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final String getStatus()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(14, data, reply, 0);
      reply.readException();
      // Code 14 is used for status, and like getName it returns whatever string, or null, the far
      // side wrote.
      String status = reply.readString();
      return status;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final String getToken()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(16, data, reply, 0);
      reply.readException();
      // Code 16 is the highest code in this class.
      String token = reply.readString();
      return token;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final String getVersion()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(13, data, reply, 0);
      reply.readException();
      // Code 13 is used for the version string.
      String version = reply.readString();
      return version;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final boolean isConnected()
    throws RemoteException
  {
    // The result starts as false, so a reply int of zero gives false, and any nonzero value, not
    // only 1, gives true.
    boolean connected = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      this.remote.transact(8, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0)
      {
        connected = true;
      }
      return connected;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public final void registerListener(MessageListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      // A null listener is still sent as a null binder rather than left out, so the receiver
      // always finds one binder to read.
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      this.remote.transact(3, data, reply, 0);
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
  public final void sendMessage(Message message)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      // The message is written as flag 1 followed by its fields, or as 0 alone for null, so the
      // receiver must read the flag before deciding whether to unparcel a Message.
      if (message != null)
      {
        data.writeInt(1);
        message.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(1, data, reply, 0);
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
  public final void setNotify(boolean notify)
    throws RemoteException
  {
    // The boolean travels as an int, 1 for true and 0 for false, the same encoding setOnline uses
    // below.
    int flag = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      if (notify) {
        flag = 1;
      }
      data.writeInt(flag);
      this.remote.transact(7, data, reply, 0);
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
  public final void setOnline(boolean online)
    throws RemoteException
  {
    int flag = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      if (online) {
        flag = 1;
      }
      data.writeInt(flag);
      // Code 15 is used for setOnline, while setNotify above uses 7.
      this.remote.transact(15, data, reply, 0);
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
  public final void setTitle(String title)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      // writeString accepts null, so a null title reaches the far side as null.
      data.writeString(title);
      this.remote.transact(9, data, reply, 0);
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
  public final void unregisterListener(MessageListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IChat");
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      // Code 5 is used here, which is separate from registerListener's code 3.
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
}
