/*
 * Handles the Boolean result of a background login for the billboard screen. On success it starts
 * the service. If the service is ready, AppUtils.visible is set and a session exists, it sends
 * ping and user-info requests for the stored username. It then syncs the account and posts message
 * 5 to the activity's handler. Loading is stopped in every outcome.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

/*
 * The Class BillboardLoginTask.
 */
final class BillboardLoginTask extends BaseAsyncTask {
	
	/** The activity. */
	final BillboardActivity activity;

	/**
	 * Instantiates a new billboard login task.
	 * @param activity 
	 */
	BillboardLoginTask(BillboardActivity activity){
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A null or false result goes to the else branch, which only stops loading.
		Boolean res = (Boolean) result;
		Log.i("BillboardActivity", "-------------->result:" + res);
		if (null != res && res) {
			activity.context.startService(BillboardActivity.serviceIntent);
			try {
                if (NetworkUtils2.isServiceReady(activity.serviceStub) && AppUtils.visible
                        && activity.serviceStub.getSession() != null) {
                    activity.serviceStub.getSession().sendPingRequest();
                    activity.serviceStub.getSession().sendUserInfoRequest(
                            activity.preferences.getString("account_username", ""));
                    // Clearing the flag means the requests are sent only once, until something
                    // sets the flag true again.
                    AppUtils.visible = false;
                }
                NetworkUtils2.syncAccount(activity.serviceStub, activity.preferences);
                activity.handler.sendEmptyMessage(5);
            } catch (RemoteException e) {
                // The flag is restored on a remote failure so that a later run sends the requests
                // again. Message 5 is not posted in this case.
                AppUtils.visible = true;
                e.printStackTrace();
            } finally {
                // The finally block stops loading even when a remote call throws.
                activity.stopLoadTask();
            }
		} else {
			activity.stopLoadTask();
		}
	}
}
