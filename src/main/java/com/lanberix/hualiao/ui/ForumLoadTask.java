/*
 * Finishes a background load on the UI thread. When the result is Boolean true, it starts the
 * forum service and sends a ping and a user-info request if the visible flag allows. It then syncs
 * the account and posts code 3 to the activity's handler. Whether the result is null or false, the
 * remote calls fail or the work succeeds, stopLoadTask runs at the end.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class ForumLoadTask extends BaseAsyncTask
{
    final ForumActivity activity;

    ForumLoadTask(ForumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Log.i("ForumActivity", "-------------->result:" + result);
        // A null result is treated the same as false.
        if (result != null && (Boolean)result)
        {
            activity.startService(ForumActivity.serviceIntent);
            try
            {
                ChatService service = activity.remoteService;
                if (NetworkUtils2.isServiceReady(service))
                {
                    if (AppUtils.visible && activity.remoteService.getSession() != null)
                    {
                        activity.remoteService.getSession().sendPingRequest();
                        activity.remoteService.getSession().sendUserInfoRequest(
                                activity.username);
                        // Clearing the flag stops later successful loads from resending the ping
                        // and user-info requests until the flag is set again.
                        AppUtils.visible = false;
                    }
                }
                NetworkUtils2.syncAccount(activity.remoteService,
                        activity.prefs);
                activity.messageHandler
                        .sendEmptyMessage(3);
            }
            catch (RemoteException e)
            {
                // The flag is set back so the next successful load retries the requests.
                AppUtils.visible = true;
                e.printStackTrace();
            }finally{
                activity.stopLoadTask();
            }
        }
        else{
            activity.stopLoadTask();
        }
    }
}
