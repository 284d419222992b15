/*
 * Broadcast receiver for FeedbackActivity that turns actions into work on the activity. The chat
 * and system actions post messages 0 and 1 to its handler, and the system action also syncs the
 * account. Each of the three storage-failure actions resets its preference flag and shows an error
 * dialog.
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

final class FeedbackReceiver extends BroadcastReceiver
{
	final FeedbackActivity activity;

	FeedbackReceiver(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.i("FeedbackActivity", "action=" + intent.getAction());
		// Each action is compared as constant.equals(action), so an intent with no action matches
		// nothing and is only logged.
		if ("chang.chat.action".equals(intent.getAction())) {
			Log.i("FeedbackActivity", "START");
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
			Log.i("FeedbackActivity", "END");
		} else if ("chang.system.action".equals(intent.getAction())) {
			Log.i("FeedbackActivity", "START");
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
			Log.i("FeedbackActivity", "END");
			// The sync uses the current service, which is null while unbound.
			NetworkUtils2.syncAccount(activity.service, activity.preferences);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			// commit writes the flag synchronously, before the dialog is shown.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// errorDialog is shared with the delete dialog, so while that dialog or an earlier
			// error dialog is showing, no new one opens.
			if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing())) {
				activity.showErrorDialog(R.string.no_sd_save_fail);
			}
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing()))
				activity.showErrorDialog(R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing()))
				activity.showErrorDialog(R.string.other_save_fail);
		}
	}
}
