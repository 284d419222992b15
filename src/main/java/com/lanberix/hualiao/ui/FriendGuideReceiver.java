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

/**
 * Routes broadcasts for the friend guide screen. Chat and system actions go to the handler, and
 * storage failures show an error dialog.
 */
final class FriendGuideReceiver extends BroadcastReceiver {

	final FriendGuideActivity activity;

	FriendGuideReceiver(FriendGuideActivity activity2) {
		this.activity = activity2;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		Message localMessage;
		SharedPreferences.Editor localEditor;
		Log.i("FriendGuideActivity", "action=" + paramIntent.getAction());
		if ("chang.chat.action".equals(paramIntent.getAction())) {
			Log.i("FriendGuideActivity", "START");
			// Handled as what 0 by FriendGuideHandler.
			localMessage = new Message();
			localMessage.what = 0;
			activity.handler.sendMessage(localMessage);
			Log.i("FriendGuideActivity", "END");
		} else if ("chang.system.action".equals(paramIntent.getAction())) {
			Log.i("FriendGuideActivity", "START");
			localMessage = new Message();
			localMessage.what = 1;
			activity.handler.sendMessage(localMessage);
			Log.i("FriendGuideActivity", "END");
			// After a system action, the session is refreshed with the chat service and the stored
			// preferences.
			ChatService chatService = activity.messageService;
			SharedPreferences preferences = activity.prefs;
			Context activityContext = activity.context;
			NetworkUtils2.syncAccount(chatService, preferences);
		} else if ("no.sdcard.action".equals(paramIntent.getAction())) {
			// The flag is cleared with commit, which writes synchronously before the dialog is
			// shown.
			localEditor = activity.prefs.edit();
			localEditor.putBoolean("no_sdard", false);
			localEditor.commit();
			// The error is shown only when no dialog is up, so repeated broadcasts don't stack
			// dialogs.
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(paramIntent.getAction())) {
			localEditor = activity.prefs.edit();
			localEditor.putBoolean("no_space", false);
			localEditor.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(paramIntent.getAction())) {
			localEditor = activity.prefs.edit();
			localEditor.putBoolean("write_error", false);
			localEditor.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.other_save_fail);
		}
	}
}
