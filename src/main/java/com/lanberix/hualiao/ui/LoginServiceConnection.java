/*
 * Receives the bound chat service and starts LoginTask with it once the service reports ready.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class LoginServiceConnection implements ServiceConnection {

	final Login login;
	
	public LoginServiceConnection(Login login) {
		this.login = login;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("Login","1---------LoginServiceConnection.onServiceConnected--------");
		// An existing remote session is kept. onServiceDisconnected clears it, so the next
		// connection stores a fresh interface.
		if (login.remoteSession == null) {
			Log.i("Login","2---------LoginServiceConnection.onServiceConnected--------");
			login.remoteSession = XmppFacadeStub.asInterface(service);
			Log.i("Login","3---------LoginServiceConnection.onServiceConnected--------");
		}
		Log.i("Login","4---------LoginServiceConnection.onServiceConnected--------");
		if (login.loginTask == null) {
			login.loginTask = new LoginTask(login);
		}
		// An AsyncTask can run only once, so execute is called only while the task is still
		// pending. If the service is not ready, the task stays pending for a later connection.
		if (login.loginTask.getStatus() == AsyncTask.Status.PENDING) {
			Log.i("Login","5---------LoginServiceConnection.onServiceConnected--------");
			if (NetworkUtils2.isServiceReady(login.remoteSession)) {
				Log.i("Login","5.5---------LoginServiceConnection.onServiceConnected--------");
				// execute returns the same task, so the field keeps pointing at the running task.
				login.loginTask = login.loginTask.execute(login.remoteSession);
			}
			Log.i("Login","6---------LoginServiceConnection.onServiceConnected--------");
		}
		Log.i("Login","7---------LoginServiceConnection.onServiceConnected--------");
	}

	public final void onServiceDisconnected(ComponentName name) {
		Log.i("Login","---------LoginServiceConnection.onServiceDisconnected--------");
		// Clearing the field lets the next onServiceConnected store the new binder's interface.
		login.remoteSession = null;
	}

}
