/*
 * Broadcast receiver for the avatar screen that turns five action strings into work on
 * CustomAvatar. The chat and system actions post messages 0 and 1 to the avatar's handler, and the
 * system action also syncs the account through the remote chat service. Each of the three
 * storage-failure actions sets its own preference flag to false, commits it, and shows an error
 * dialog with a matching message.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AvatarBroadcastReceiver extends BroadcastReceiver {
	final CustomAvatar avatar;

	AvatarBroadcastReceiver(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onReceive(Context context, Intent intent) {
		// Actions are compared with the constant first, so a broadcast with a null action matches
		// no branch and is ignored.
		if ("chang.chat.action".equals(intent.getAction())) {
			Message message = new Message();
			message.what = 0;
			// AvatarHandler case 0 takes this message, refreshing the contact list and showing the
			// unread-message icon.
			avatar.handler.sendMessage(message);
		} else if ("chang.system.action".equals(intent.getAction())) {
			Message message1 = new Message();
			message1.what = 1;
			avatar.handler.sendMessage(message1);
			ChatService chatService = avatar.remoteService;
			SharedPreferences sharedPreferences = avatar.preferences;
			NetworkUtils2.syncAccount(chatService, sharedPreferences);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor = avatar.preferences
					.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// Checking errorDialog first stops a second broadcast from stacking another error
			// dialog over one that is still on screen.
			if (avatar.errorDialog == null || !avatar.errorDialog.isShowing())
				CustomAvatar.showErrorDialog(avatar, R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor1 = avatar.preferences
					.edit();
			editor1.putBoolean("no_space", false);
			editor1.commit();
			if (avatar.errorDialog == null || !avatar.errorDialog.isShowing())
				CustomAvatar.showErrorDialog(avatar, R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			android.content.SharedPreferences.Editor editor2 = avatar.preferences
					.edit();
			editor2.putBoolean("write_error", false);
			editor2.commit();
			if (avatar.errorDialog == null || !avatar.errorDialog.isShowing())
				CustomAvatar.showErrorDialog(avatar, R.string.other_save_fail);
		}
	}
}
