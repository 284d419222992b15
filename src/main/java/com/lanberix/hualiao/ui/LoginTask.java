/*
 * Runs the login in the background and chooses the login screen's next step from its result.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;

final class LoginTask extends BaseAsyncTask {

	final Login login;
	
	LoginTask(Login login) {
		this.login = login;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		Log.i("Login","onCancelled-------stopService");
	}

	@Override
	protected final void onPostExecute(Object re) {
		// The result is a Boolean. Null means no decision, so only the service start below
		// happens.
		Boolean result = (Boolean)re;
		Log.i("Login","---------LoginTask,onPostExecute--------result:" + result);
		// The service is started for every result, including null and false.
		login.startService(Login.serviceIntent);
		if (result != null) {
			if (result) {//登录成功
				Log.i("Login","1---------LoginTask,else--------");
				Log.i("Login","2---------LoginTask,else--------");
				// While connecting, a successful login schedules LoginFlagRunnable after 15000 ms
				// and shows the main views and friends. Otherwise it sends message 2 and resets
				// the session.
				if(login.connecting){
					Log.i("Login","3---------LoginTask,else--------");					 
					login.loginHandler.postDelayed(new LoginFlagRunnable(this), 15000);
					login.showOtherView();
					Log.i("Login","6---------LoginTask,else--------");
					login.loadFriendsAndGroups();
					Log.i("Login","7---------LoginTask,else--------");
				}else{
					Log.i("Login","8---------LoginTask,else--------");
					login.loginHandler.sendEmptyMessage(2);
					login.resetSession();
					Log.i("Login","9---------LoginTask,else--------");
				}
			} else {
				// A false result sends message 4 to the login handler.
				login.loginHandler.sendEmptyMessage(4);
			}
		}
	}

}
