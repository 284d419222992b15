/*
 * Turns broadcast actions into work for the collect screen. The chat and system actions post
 * messages 4 and 5 to the activity's handler, and the system action also syncs the account through
 * the service proxy. The three storage-error actions write a preference flag as false and show an
 * error dialog unless one is already showing. The reconnect action restarts loading. Any other
 * action is ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

/* In order to receive infomation of Collect
 */
final class CollectBroadcastReceiver extends BroadcastReceiver {
	
	/* * The activity.
	 */
	final CollectActivity activity;
	
	/**
	 * Constructor of CollectBroadcastReceiver(just for receive infomation.)
	 * @param activity 
	 */
	CollectBroadcastReceiver(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context mcontext, Intent intent) {
		String action = intent.getAction();

		Log.i("CollectActivity", "action=" + action);
		if ("chang.chat.action".equals(action)) {
			Log.i("CollectActivity", "START");
			Message msg = new Message();
			msg.what = 4;
			// The handler runs the message later on its own looper, after onReceive has returned.
			activity.handler.sendMessage(msg);
			Log.i("CollectActivity", "END");
		} else if ("chang.system.action".equals(action)) {
			Log.i("CollectActivity", "START");
			Message msg = new Message();
			msg.what = 5;
			activity.handler.sendMessage(msg);

			Log.i("CollectActivity", "END");
			NetworkUtils2.syncAccount(activity.serviceProxy, activity.prefs);
		}  else if ("no.sdcard.action".equals(action)) {// the SDcard cannot be mounted
			// The flag is written as false and committed at once, before the dialog is shown.
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// The dialog is shown only when none has been created yet or the current one is not
			// showing, so repeated broadcasts do not stack dialogs.
			if(activity.dialog==null||!activity.dialog.isShowing())
			CollectActivity.showErrorDialog(activity, R.string.no_sd_save_fail);
		}else if("no.sdcard.space.action".equals(action)){
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if(activity.dialog==null||!activity.dialog.isShowing())
			CollectActivity.showErrorDialog(activity, R.string.no_space_save_fail);
		}else if("write.sdcard.error.action".equals(action)){
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if(activity.dialog==null||!activity.dialog.isShowing())
			CollectActivity.showErrorDialog(activity, R.string.other_save_fail);
		}
		else if ("HuaLiaoConnectionReconnect".equals(action)) {
			// Loading is restarted after a reconnect.
			activity.startLoading();
		}
	}
}
