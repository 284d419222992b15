/*
 * Declares the chat manager's operations: adding, removing and opening chats, registering
 * listeners for chat updates, and listing contacts. ChatManagerStub implements the server side and
 * ChatManagerProxy the client side, and any call may throw RemoteException when it crosses
 * processes.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;

import java.util.List;

public abstract interface IChatManager
  extends IInterface
{
  public abstract void addChat(Chat chat)
    throws RemoteException;
  
  public abstract void addListener(IChatManagerListener listener)
    throws RemoteException;
  
  /**
   * Returns a raw List, and across Binder its entries are Contacts rebuilt by ChatManagerProxy.
   */
  public abstract List getContacts()
    throws RemoteException;
  
  public abstract Chat openChat(Contact contact)
    throws RemoteException;
  
  /**
   * Works like openChat but also passes a MessageListener, which is sent over Binder as a binder.
   */
  public abstract Chat openChatWithListener(Contact contact, MessageListener listener)
    throws RemoteException;
  
  public abstract void removeChat(Chat chat)
    throws RemoteException;
  
  public abstract void removeListener(IChatManagerListener listener)
    throws RemoteException;
}
