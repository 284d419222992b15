/*
 * Callback that carries one chat and a boolean flag, and which ChatManagerListenerProxy and
 * ChatManagerListenerStub send over Binder, with the flag encoded as an int.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IChatManagerListener
  extends IInterface
{
  public abstract void onChatUpdate(Chat chat, boolean flag)
    throws RemoteException;
}
