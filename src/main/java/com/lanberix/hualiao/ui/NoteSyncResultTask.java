/*
 * Runs on the UI thread when a background task for PersonalNoteListActivity finishes, and acts on
 * its Boolean result. On true it starts the activity's service intent and sends ping and user info
 * requests if AppUtils.visible is set. It then syncs the account and posts message 8 to the
 * activity's handler. On false or null it only stops the task.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class NoteSyncResultTask extends BaseAsyncTask {
    final PersonalNoteListActivity activity;

    NoteSyncResultTask(
            PersonalNoteListActivity context) {
        activity = context;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        Log.i("PersonalNoteListActivity", (new StringBuilder(
                "-------------->result:")).append(result).toString());
        if (result != null && result.booleanValue()) {
            activity.context.startService(
                    PersonalNoteListActivity.serviceIntent);
            try {
                // Clearing AppUtils.visible after sending makes later results skip both requests
                // until the flag is true again, for example after the RemoteException path below
                // sets it.
                if (NetworkUtils2.getInstance()
                        .isServiceReady(activity.serviceClient) && AppUtils.visible
                        && activity.serviceClient.getSession() != null) {
                    activity.serviceClient.getSession().sendPingRequest();
                    activity.serviceClient.getSession()
                            .sendUserInfoRequest(activity.prefs.getString("account_username", ""));
                    AppUtils.visible = false;
                }
                NetworkUtils2.getInstance().syncAccount(activity.serviceClient,
                        activity.prefs);
                activity.handler.sendEmptyMessage(8);
            } catch (RemoteException e) {
                AppUtils.visible = true;
                e.printStackTrace();
            }finally {
                activity.stopTask();
            }
        }else
            activity.stopTask();
    }
}
