/*
 * Routes broadcasts to AboutActivity by intent action. The chat and system actions become handler
 * messages 0 and 1, so the activity's handler does the UI work, and the system action also runs
 * NetworkUtils2.syncAccount with the activity's chat service and preferences. The three
 * storage-error actions clear their matching preference flag and then ask AboutActivity to show an
 * error dialog. Actions that match none of these are only logged.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AboutReceiver extends BroadcastReceiver {
	AboutReceiver(AboutActivity aboutActivity) {
		super();
		activity = aboutActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		Log.i("AboutActivity", (new StringBuilder("action=")).append(
				intent.getAction()).toString());
		if ("chang.chat.action".equals(intent.getAction())) {
			Log.i("AboutActivity", "START");
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
			Log.i("AboutActivity", "END");
		} else if ("chang.system.action".equals(intent.getAction())) {
			Log.i("AboutActivity", "START");
			Message message1 = new Message();
			message1.what = 1;
			activity.handler.sendMessage(message1);
			Log.i("AboutActivity", "END");
			// Only the system action syncs the account, and it does so here in onReceive rather
			// than in the handler.
			ChatService chatservice = activity.chatService;
			SharedPreferences sharedPreferences = activity.preferences;
			NetworkUtils2.syncAccount(chatservice, sharedPreferences);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			// Each storage branch writes false to its own key (no_sdard, no_space, write_error)
			// with commit, which writes synchronously before the dialog check runs.
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// A dialog opens only when none exists or the current one is hidden, so repeated
			// broadcasts do not stack dialogs; the string resource picks the message.
			if (activity.alertDialog == null
					|| !activity.alertDialog.isShowing())
				AboutActivity.showSdcardErrorDialog(activity, R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor1 = activity.preferences
					.edit();
			editor1.putBoolean("no_space", false);
			editor1.commit();
			if (activity.alertDialog == null
					|| !activity.alertDialog.isShowing())
				AboutActivity.showSdcardErrorDialog(activity, R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor2 = activity.preferences
					.edit();
			editor2.putBoolean("write_error", false);
			editor2.commit();
			if (activity.alertDialog == null
					|| !activity.alertDialog.isShowing())
				AboutActivity.showSdcardErrorDialog(activity, R.string.other_save_fail);
		}
	}

	final AboutActivity activity;
}
