/*
 * Handles the result of a background login check for NoteWriteActivity. On success it starts the
 * service and, once, asks the session for a ping and the user's info. It syncs the account, then
 * tells the activity's handler with message 5. Every path ends in activity.cancelSaveTask.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class LoginResultTask extends BaseAsyncTask {
	LoginResultTask(NoteWriteActivity act){
		this.activity = act;
	}
	
	final NoteWriteActivity activity;

	@Override
	protected final void onPostExecute(Object result) {
		// The result is expected to be a Boolean; null is treated like false and only cancels the
		// save task.
		Boolean success = (Boolean) result;
        Log.i("NoteWriteActivity", "-------------->result:" + success);
        if (success != null && success) 
        {
            activity.context.startService(NoteWriteActivity.serviceIntent);

            try {
				
				// AppUtils.visible works as a one-shot flag: the ping and user-info requests are
				// sent only while it is true, and clearing it afterwards stops repeats on later
				// successful results.
				if (NetworkUtils2.isServiceReady(activity.uploadTask) && AppUtils.visible && activity.uploadTask.getSession() != null) {
					activity.uploadTask.getSession().sendPingRequest();
					// Uses the stored account_username, or an empty string if none was saved.
					activity.uploadTask.getSession().sendUserInfoRequest(activity.prefs.getString("account_username", ""));
					AppUtils.visible = false;
				}
            	
				NetworkUtils2.syncAccount(activity.uploadTask, activity.prefs);
				
            	Log.i("NoteWriteActivity", "----------handler.message 5-----------");
				activity.handler.sendEmptyMessage(5);
            } catch (RemoteException e) { 
            	// Restores the flag so the requests are tried again the next time a successful
            	// result arrives.
            	AppUtils.visible = true;
            	e.printStackTrace(); 
             } finally {
            	 // Being in finally, the save task is cancelled whether the remote calls succeed
            	 // or throw.
            	 activity.cancelSaveTask();
             }
        }else {
        	activity.cancelSaveTask();
        }
	}
}
