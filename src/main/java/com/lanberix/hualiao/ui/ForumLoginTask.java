package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class ForumLoginTask extends BaseAsyncTask
{

    final ForumMainActivity activity;

    ForumLoginTask(ForumMainActivity activity)
    {
        this.activity = activity;
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean) obj;
        Log.i("ForumMainActivity", (new StringBuilder("-------------->result:")).append(boolean1).toString());
        // A null or false result stops the task without starting the service.
        if(boolean1 == null || !boolean1.booleanValue())
        {
            activity.stopTask();
            return;
        }
        activity.startService(ForumMainActivity.serviceIntent);
        try
        {
            // Re-login runs only when the service is up, AppUtils.visible is set and a session exists.
            // The flag is cleared only after login returns.
            if(NetworkUtils2.isServiceReady(activity.forumService) && AppUtils.visible && activity.forumService.getSession() != null)
            {
                activity.forumService.getSession().sendPingRequest();
                activity.forumService.getSession().sendUserInfoRequest(activity.prefs.getString("account_username", ""));
                AppUtils.visible = false;
            }
            NetworkUtils2.syncAccount(activity.forumService, activity.prefs);
            activity.handler.sendEmptyMessage(3);
        }
        catch(RemoteException remoteexception)
        {
            // Setting the flag again on a remote failure makes the next run try the login again.
            AppUtils.visible = true;
            remoteexception.printStackTrace();
        }
        finally
        {
            // stopTask runs after success and after a RemoteException alike.
            activity.stopTask();
        }
    }
}
