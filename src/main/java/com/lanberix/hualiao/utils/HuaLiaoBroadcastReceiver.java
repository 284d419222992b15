/*
 * Listens for connectivity changes and recomputes HuaLiaoApplication.isConnected from the active
 * network and NetworkUtils2.getState(). It then broadcasts "HuaLiaoConnectionReconnect" to
 * whatever listens for that action. It also owns a ReconnectHandler, which reads its
 * loadingDialog, the context saved by onReceive and the static serviceIntent naming the
 * HuaLiaoService component.
 */
package com.lanberix.hualiao.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.lanberix.hualiao.HuaLiaoApplication;

public class HuaLiaoBroadcastReceiver extends BroadcastReceiver{
	Dialog loadingDialog;
	Context context;
	private Handler reconnectHandler = new ReconnectHandler(this);
	/**
	 * Explicit component intent, built once in the static block, that ReconnectHandler passes to
	 * startService.
	 */
	static final Intent serviceIntent = new Intent();
	static{
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Saved so ReconnectHandler can start the service with it later.
		this.context = context;
		String intentAction = intent.getAction();
		Log.i("HuaLiaoBroadcastReceiver", "-----------CONNECTIVITY_ACTION--------------intentAction:"
				+ intentAction);
		// isConnected becomes true only when the device reports a connection and
		// NetworkUtils2.getState() returns 0 (the last service it checked was usable).
		if (intentAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean isconnected = NetworkUtils.isNetworkConnected(context);
			Log.i("HuaLiaoBroadcastReceiver", "-----------CONNECTIVITY_ACTION--------------isconnected:"
					+ isconnected);
			if (isconnected) {
				if(NetworkUtils2.getState() == 0) {
					HuaLiaoApplication.isConnected = true;
				}else {
					HuaLiaoApplication.isConnected = false;
				}
			}else {
				HuaLiaoApplication.isConnected = false;
			}
			// Sent after every connectivity change, connected or not, once isConnected has been
			// updated.
			context.sendBroadcast(new Intent("HuaLiaoConnectionReconnect"));
		}
	}
	
}
