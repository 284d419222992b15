/*
 * Finishes SelectingSortActivity's background load. On a true result it starts the activity's
 * service and, while AppUtils.visible is set, sends a ping and a user-info request once. It then
 * syncs the account and posts message 3 to the activity's handler. On any other result it only
 * stops the task.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class SortLoadTask extends BaseAsyncTask {

    final SelectingSortActivity activity;

    SortLoadTask(SelectingSortActivity activity) {
        this.activity = activity;
    }

    /**
     * 任务结束
     */
    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        Log.i(activity.tag, "-------------->result:" + result);
        // A null result counts as failure.
        if (success != null && success.booleanValue()) {
            activity.startService(SelectingSortActivity.serviceIntent);
            try {
                // getSession() is a remote call made again at each use; the session is checked for
                // null before the requests are sent.
                if ((NetworkUtils2.isServiceReady(activity.forumConnection)) &&
                        (AppUtils.visible) &&
                        (activity.forumConnection.getSession() != null)) {
                    activity.forumConnection.getSession().sendPingRequest();
                    String s = activity.preferences.getString("account_username", "");
                    activity.forumConnection.getSession().sendUserInfoRequest(s);
                    // Clearing visible keeps later runs from repeating the ping and user-info
                    // requests.
                    AppUtils.visible = false;
                }
                NetworkUtils2.syncAccount(activity.forumConnection, activity.preferences);
                activity.handler.sendEmptyMessage(3);
            } catch (RemoteException localRemoteException) {
                // visible is set back to true so the requests are tried again on a later run;
                // syncAccount and message 3 are skipped on this path.
                AppUtils.visible = true;
                localRemoteException.printStackTrace();
            } finally {
                // stopTask runs both after success and after a RemoteException.
                activity.stopTask();
            }
        } else {
            activity.stopTask();
        }
    }
}
