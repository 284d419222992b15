/*
 * Handles the Boolean result of a background task for AddAttachActivity. On true it starts the
 * service, sends ping and user-info requests while AppUtils.visible is set, syncs the account and
 * posts message 3. On null or false it only stops the task.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AddAttachLoginTask extends BaseAsyncTask {
	AddAttachLoginTask(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		Log.i("AddAttachActivity", (new StringBuilder(
				"-------------->result:")).append(result).toString());
		if (result != null && result.booleanValue()) {
			activity.startService(activity.serviceIntent);
			try {
				ChatService chatservice = activity.serviceStub;
				// All three must hold: the service is ready, the visible flag is set and a session
				// exists. Clearing visible afterwards stops later results from resending until the
				// flag is set again.
				if (NetworkUtils2.isServiceReady(chatservice) && AppUtils.visible
						&& activity.serviceStub.getSession() != null) {
					activity.serviceStub.getSession().sendPingRequest();
					activity.serviceStub.getSession().sendUserInfoRequest(
							activity.preferences.getString("account_username",
									""));
					AppUtils.visible = false;
				}
				ChatService chatservice1 = activity.serviceStub;
				SharedPreferences sharedpreferences = activity.preferences;
				NetworkUtils2.syncAccount(chatservice1, sharedpreferences);
				activity.handler.sendEmptyMessage(3);
			} catch (RemoteException remoteexception) {
				// Setting the flag back lets a later result retry the requests.
				AppUtils.visible = true;
				remoteexception.printStackTrace();
			} finally {
				// stopTask runs on both the success path and the RemoteException path.
				activity.stopTask();
			}
		} else {
			activity.stopTask();
		}
	}

	final AddAttachActivity activity;
}
