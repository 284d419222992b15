/*
 * Posted by LoginTask 15000 ms after a successful login while connecting. If no login event is
 * pending by then, it saves login_flag as true and sends message 2 to the login handler.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;
import android.util.Log;

final class LoginFlagRunnable implements Runnable {

	final LoginTask task;
	
	LoginFlagRunnable(LoginTask task) {
		this.task = task;
	}
	
	public final void run() {
		Log.i("Login","4---------LoginTask,else--------");
		if(!task.login.loginEventPending){
			Log.i("Login","5---------LoginTask,else--------");
			SharedPreferences.Editor editor = task.login.preferences.edit();
			editor.putBoolean("login_flag", true);
			editor.commit();
			task.login.loginHandler.sendEmptyMessage(2);
		}
	}

}
