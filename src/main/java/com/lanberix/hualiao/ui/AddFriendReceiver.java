/*
 * Routes broadcasts to AddFriendActivity by action. The chat and system actions post messages 0
 * and 1 to uiHandler, and the system action also syncs the account with the service stub and
 * preferences. Each storage-error action commits false to its flag and shows an error dialog
 * unless sdcardDialog is already showing. Unmatched actions are only logged.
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

final class AddFriendReceiver extends BroadcastReceiver {
	AddFriendReceiver(AddFriendActivity addFriendActivity) {
		super();
		activity = addFriendActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		Log.i("AddFriendActivity", (new StringBuilder("action=")).append(
				intent.getAction()).toString());
		// Each branch reads getAction again with the literal first, so a null action falls through
		// every branch.
		if ("chang.chat.action".equals(intent.getAction())) {
			Log.i("AddFriendActivity", "START");
			Message message = new Message();
			message.what = 0;
			activity.uiHandler.sendMessage(message);
			Log.i("AddFriendActivity", "END");
		} else if ("chang.system.action".equals(intent.getAction())) {
			Log.i("AddFriendActivity", "START");
			Message message1 = new Message();
			message1.what = 1;
			activity.uiHandler.sendMessage(message1);
			Log.i("AddFriendActivity", "END");
			ChatService chatService = activity.serviceStub;
			SharedPreferences sharedPreferences = activity.preferences;
			// The sync runs right here in onReceive, and only for the system action.
			NetworkUtils2.syncAccount(chatService, sharedPreferences);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			// The keys no_sdard, no_space and write_error each get false through commit, which
			// writes synchronously.
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// The null-or-hidden check keeps repeated broadcasts from opening a second dialog over
			// the first.
			if (activity.sdcardDialog == null
					|| !activity.sdcardDialog.isShowing())
				activity.showErrorDialog(R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor1 = activity.preferences
					.edit();
			editor1.putBoolean("no_space", false);
			editor1.commit();
			if (activity.sdcardDialog == null
					|| !activity.sdcardDialog.isShowing())
				activity.showErrorDialog(R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent
				.getAction())) {
			android.content.SharedPreferences.Editor editor2 = activity.preferences
					.edit();
			editor2.putBoolean("write_error", false);
			editor2.commit();
			if (activity.sdcardDialog == null
					|| !activity.sdcardDialog.isShowing())
				activity.showErrorDialog(R.string.other_save_fail);
		}
	}

	final AddFriendActivity activity;
}
