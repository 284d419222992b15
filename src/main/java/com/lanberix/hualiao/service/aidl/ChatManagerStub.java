/*
 * Server-side base for the chat manager. Subclasses implement the IChatManager methods, and
 * onTransact decodes each incoming parcel by its code, calls the matching method and writes the
 * result back. Each case checks the interface token, reads arguments in the order ChatManagerProxy
 * wrote them, writes the no-exception marker, and then writes any return value. asInterface gives
 * in-process callers this object directly and wraps remote binders in ChatManagerProxy.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;

import java.util.List;

public abstract class ChatManagerStub
  extends Binder
  implements IChatManager
{
  public ChatManagerStub()
  {
    // Attaching the descriptor is what lets asInterface return this object itself to callers in
    // the same process.
    attachInterface(this, "com.lanberix.hualiao.service.aidl.IChatManager");
  }
  
  public static IChatManager asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface existing = binder.queryLocalInterface("com.lanberix.hualiao.service.aidl.IChatManager");
    if ((existing != null) && ((existing instanceof IChatManager))) {
      return (IChatManager)existing;
    }
    return new ChatManagerProxy(binder);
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
    {
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      Contact contact = null;
      // A zero flag means the caller passed null, so no Contact bytes follow and contact stays
      // null.
      if (data.readInt() != 0) {
        contact = Contact.CREATOR.createFromParcel(data);
      }
      // Binder arguments are turned back into interfaces: MessageListenerStub for this listener,
      // ChatStub for chats, and ChatManagerListenerStub for manager listeners.
      Chat chat = openChatWithListener(contact, MessageListenerStub.asInterface(data.readStrongBinder()));
      // The marker has to precede the chat binder, because the proxy calls readException before it
      // reads the result.
      reply.writeNoException();
      // A returned chat goes back as its binder, so the caller works with that chat object through
      // Binder rather than with a copy.
      reply.writeStrongBinder(chat != null ? chat.asBinder() : null);
      return true;
    }
    case 2: 
    {
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      Contact contact = null;
      if (data.readInt() != 0) {
        contact = Contact.CREATOR.createFromParcel(data);
      }
      Chat chat = openChat(contact);
      reply.writeNoException();
      reply.writeStrongBinder(chat != null ? chat.asBinder() : null);
      return true;
    }
    case 3: 
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      addChat(ChatStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 4: 
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      removeChat(ChatStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 5: 
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      addListener(ChatManagerListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 6: 
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      removeListener(ChatManagerListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 7: 
    {
      data.enforceInterface("com.lanberix.hualiao.service.aidl.IChatManager");
      List contacts = getContacts();
      reply.writeNoException();
      // writeTypedList writes the size and then each Contact, and the proxy rebuilds these with
      // Contact.CREATOR.
      reply.writeTypedList(contacts);
      return true;
    }
    // INTERFACE_TRANSACTION: reply with the interface descriptor
    case 1598968902: 
      reply.writeString("com.lanberix.hualiao.service.aidl.IChatManager");
      return true;
    default: 
      // Unknown codes fall back to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
