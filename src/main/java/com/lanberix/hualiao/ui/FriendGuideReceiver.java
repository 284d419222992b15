/*
 * Turns broadcasts into work on the friend guide activity. Chat and system actions go to the
 * activity's handler as messages 0 and 1, so the UI work runs on the handler's thread. The system
 * action also syncs the account through the chat service that the activity holds at that moment.
 * Each of the three storage-failure actions resets its own preference flag to false and shows an
 * error dialog unless one is already showing.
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

final class FriendGuideReceiver extends BroadcastReceiver {

	final FriendGuideActivity activity;

	FriendGuideReceiver(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		Message message;
		SharedPreferences.Editor editor;
		Log.i("FriendGuideActivity", "action=" + intent.getAction());
		// Message 0 makes the handler refresh the contact list, mark unread SMS and turn vibration
		// off.
		if ("chang.chat.action".equals(intent.getAction())) {
			Log.i("FriendGuideActivity", "START");
			message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
			Log.i("FriendGuideActivity", "END");
		} else if ("chang.system.action".equals(intent.getAction())) {
			Log.i("FriendGuideActivity", "START");
			message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
			Log.i("FriendGuideActivity", "END");
			ChatService chatService = activity.messageService;
			SharedPreferences preferences = activity.prefs;
			NetworkUtils2.syncAccount(chatService, preferences);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			editor = activity.prefs.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// The check keeps a second dialog from stacking over one that is already showing, and
			// a null dialog means none has been created yet.
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			editor = activity.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			editor = activity.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				FriendGuideActivity.showErrorDialog(activity,
						R.string.other_save_fail);
		}
	}
}
