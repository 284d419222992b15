/*
 * Handles the result of HistoryNoteActivity's background work on the UI thread. A true result
 * restarts the service through the activity's context. It then sends a ping and a user info
 * request for the stored account name, but only if the service is ready, AppUtils.visible is set
 * and a session exists. Finally it syncs the account and posts message 8 to the activity's
 * handler.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class HistoryNoteSaveTask extends BaseAsyncTask {
    final HistoryNoteActivity activity;

    HistoryNoteSaveTask(HistoryNoteActivity historyNoteActivity)
    {
        activity=historyNoteActivity;
    }

    protected final void onPostExecute(Object result)
    {
        Boolean success=(Boolean)result;
        Log.i("HistoryNoteActivity", "-------------->result:" + success);
        // A null or false result skips all service work; both branches end in stopTask.
        if (success!=null && success){
            activity.activityContext.startService(HistoryNoteActivity.serviceIntent);
            try {
                if ((NetworkUtils2.isServiceReady(activity.serviceHandle)) && (AppUtils.visible) && (activity.serviceHandle.getSession() != null)) {
                    activity.serviceHandle.getSession().sendPingRequest();
                    activity.serviceHandle.getSession().sendUserInfoRequest(activity.sharedPreferences.getString("account_username", ""));
                    // Clearing visible limits the ping and info request to one run until the flag
                    // is set again; a RemoteException sets it back to true so a later run tries
                    // again.
                    AppUtils.visible = false;
                }
                NetworkUtils2.syncAccount(activity.serviceHandle, activity.sharedPreferences);
                activity.handler.sendEmptyMessage(8);
            }
            catch (RemoteException e) {
                AppUtils.visible = true;
                e.printStackTrace();
            }
            finally {
                // Placed in finally so stopTask runs even when a remote call fails.
                activity.stopTask();
            }
        }else{
            activity.stopTask();
        }
    }
}
