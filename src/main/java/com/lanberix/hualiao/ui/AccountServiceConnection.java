/*
 * Connects AccountSettings to the bound chat service. On connect, the binder is converted with
 * XmppFacadeStub.asInterface and stored in remoteService, and the current avatar is loaded. On
 * disconnect the field is set to null, so readers such as AccountLoginTask can find it empty.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AccountServiceConnection
  implements ServiceConnection
{
  final AccountSettings settings;

  public AccountServiceConnection(AccountSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    // remoteService is assigned before loadCurrentAvatar runs, so that call can use it.
    this.settings.remoteService = XmppFacadeStub.asInterface(service);
    AccountSettings.loadCurrentAvatar(this.settings);
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.settings.remoteService = null;
  }
}
