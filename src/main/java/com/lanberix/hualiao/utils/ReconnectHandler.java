/*
 * Handler owned by HuaLiaoBroadcastReceiver. On any message it closes the receiver's loading
 * dialog if it is showing, calls ExitApplication's finishAll, then starts HuaLiaoService through
 * the context onReceive saved.
 */
package com.lanberix.hualiao.utils;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.mode.ExitApplication;

final class ReconnectHandler extends Handler {
	final HuaLiaoBroadcastReceiver receiver;

	ReconnectHandler(HuaLiaoBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (receiver.loadingDialog != null && receiver.loadingDialog.isShowing()) {
			receiver.loadingDialog.dismiss();
		}
		ExitApplication.getInstance().finishAll();
		// receiver.context is set only by onReceive, so a message handled before any broadcast
		// makes this call throw.
		receiver.context.startService(HuaLiaoBroadcastReceiver.serviceIntent);
	}
}
