/*
 * Finishing step of CollectActivity's background start-up task. When the result is true, it starts
 * the service, sends one ping and one user-info request if the session is ready, syncs the
 * account, and posts message 3 to the activity's handler.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class CollectStartCallback extends BaseAsyncTask {
	final CollectActivity activity;

	CollectStartCallback(CollectActivity activity) {
		super();
		this.activity = activity;
	}
	
	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		Log.i("CollectActivity", "-------------->result:" + result);
		// A null result and a false result take the same path: the service is not started and only
		// the loading indicator is hidden.
		if (result != null && result) {
			activity.startService(CollectActivity.serviceIntent);
		
		try {
				ChatService chatservice = activity.serviceProxy;
				if (NetworkUtils2.isServiceReady(chatservice))
					if (AppUtils.visible
							&& activity.serviceProxy.getSession() != null) {
						activity.serviceProxy.getSession().sendPingRequest();
						activity.serviceProxy.getSession().sendUserInfoRequest(activity.prefs.getString("account_username", ""));
						// Clearing visible makes sure the requests are sent only once. A
						// RemoteException sets it back to true, so the next run sends them again.
						AppUtils.visible = false;
					}
				ChatService chatservice1 = activity.serviceProxy;
				SharedPreferences sharedpreferences = activity.prefs;
				NetworkUtils2.syncAccount(chatservice1, sharedpreferences);
				activity.handler.sendEmptyMessage(3);
		} catch (RemoteException remoteexception) {
				AppUtils.visible = true;
				remoteexception.printStackTrace();
		} finally {
				// The finally block hides the loading indicator after a success and after a
				// RemoteException alike.
				activity.cancelLoading();
		}
		return;
		}
		activity.cancelLoading();
		return;
	}
}
