package com.lanberix.hualiao.service;

import android.os.AsyncTask;
import android.util.Log;

import com.lanberix.hualiao.service.aidl.ChatService;

/**
 * Logs in through the facade passed to execute() and gives onPostExecute true when that worked.
 */
public abstract class BaseAsyncTask extends AsyncTask {
	@Override
	protected Object doInBackground(Object... params) {
		try {
			((ChatService) params[0]).connect();
			return Boolean.TRUE;
		} catch (Exception ex) {
			Log.w("BaseAsyncTask", "login failed", ex);
			return Boolean.FALSE;
		}
	}
}
