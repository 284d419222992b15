package com.lanberix.hualiao.service.myservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Brings the Login screen back: each start hands RestartHandler a message, which starts Login and
 * stops this service.
 */
public final class RestartService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new RestartHandler(this).sendEmptyMessage(0);
		return START_NOT_STICKY;
	}
}
