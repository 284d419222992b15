/*
 * Completes a login attempt on the UI thread. A null or false result only stops the task. A true
 * result starts the chat service. If the remote service is ready, AppUtils.visible is set and a
 * session exists, it sends a ping and a user-info request for the stored username, then syncs the
 * account and posts message 2 to the settings handler. The finally block runs stopTask both after
 * the success return and after a RemoteException.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AccountLoginTask extends BaseAsyncTask
{
  final AccountSettings settings;

  AccountLoginTask(AccountSettings settings)
  {
    super();
    this.settings = settings;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Boolean localBoolean = (Boolean)paramObject;
    Log.i("AccountSettings", "-------------->result:" + localBoolean);
    // A null result is treated the same as false.
    if ((localBoolean == null) || (!localBoolean.booleanValue()))
    {
      this.settings.stopTask();
      return;
    }
    this.settings.context.startService(AccountSettings.serviceIntent);
    try
    {
      ChatService localChatService = this.settings.remoteService;
      if (NetworkUtils2.isServiceReady(localChatService) && (AppUtils.visible) && (this.settings.remoteService.getSession() != null))
      {
        this.settings.remoteService.getSession().sendPingRequest();
        this.settings.remoteService.getSession().sendUserInfoRequest(this.settings.prefs.getString("account_username", ""));
        // Clearing visible makes the ping and user-info requests go out only once, until something
        // sets the flag back to true.
        AppUtils.visible = false;
      }
      ChatService localChatService2 = this.settings.remoteService;
      SharedPreferences localSharedPreferences = this.settings.prefs;
      NetworkUtils2.syncAccount(localChatService2, localSharedPreferences);
      this.settings.handler.sendEmptyMessage(2);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      // Setting visible back to true lets a later attempt send the ping and user-info requests
      // again.
      AppUtils.visible = true;
      localRemoteException.printStackTrace();
    }
    finally
    {
      this.settings.stopTask();
    }
  }
}
