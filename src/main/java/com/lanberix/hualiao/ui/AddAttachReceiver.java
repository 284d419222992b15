/*
 * Routes broadcasts to AddAttachActivity by action. The chat and system actions become handler
 * messages 4 and 5, and the system action also syncs the account with the service stub and
 * preferences. The three storage-error actions clear their flag and show an error dialog, and the
 * reconnect action reloads the notes. Other actions are only logged.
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

final class AddAttachReceiver extends BroadcastReceiver {
	AddAttachReceiver(AddAttachActivity addAttachActivity) {
		super();
		activity = addAttachActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// The action is read once and compared with the literal first, so a null action matches no
		// branch.
		String action = intent.getAction();
		Log.i("AddAttachActivity", (new StringBuilder("action=")).append(action)
				.toString());
		if ("chang.chat.action".equals(action)) {
			Log.i("AddAttachActivity", "START");
			Message message = new Message();
			message.what = 4;
			activity.handler.sendMessage(message);
			Log.i("AddAttachActivity", "END");
		} else if ("chang.system.action".equals(action)) {
			Log.i("AddAttachActivity", "START");
			Message message1 = new Message();
			message1.what = 5;
			activity.handler.sendMessage(message1);
			Log.i("AddAttachActivity", "END");
			ChatService chatService = activity.serviceStub;
			SharedPreferences sharedPreferences = activity.preferences;
			// Only the system action syncs the account, after message 5 has been queued.
			NetworkUtils2.syncAccount(chatService, sharedPreferences);
		} else if ("no.sdcard.action".equals(action)) {
			// Each storage branch commits false to its own key (no_sdard, no_space or write_error)
			// before deciding on the dialog.
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// showErrorDialog is skipped while an errorDialog is showing, so a burst of broadcasts
			// yields one dialog.
			if (activity.errorDialog == null
					|| !activity.errorDialog.isShowing())
				activity.showErrorDialog(R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(action)) {
			android.content.SharedPreferences.Editor editor1 = activity.preferences
					.edit();
			editor1.putBoolean("no_space", false);
			editor1.commit();
			if (activity.errorDialog == null
					|| !activity.errorDialog.isShowing())
				activity.showErrorDialog(R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(action)) {
			android.content.SharedPreferences.Editor editor2 = activity.preferences
					.edit();
			editor2.putBoolean("write_error", false);
			editor2.commit();
			if (activity.errorDialog == null
					|| !activity.errorDialog.isShowing())
				activity.showErrorDialog(R.string.other_save_fail);
		} else if ("HuaLiaoConnectionReconnect".equals(action)) {
			// After a reconnect the notes are fetched again.
			activity.loadNotes();
		}
	}

	private final AddAttachActivity activity;
}
