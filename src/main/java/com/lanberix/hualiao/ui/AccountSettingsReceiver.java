/*
 * Routes broadcasts that reach the AccountSettings screen by action string. The chat and system
 * actions become messages 0 and 1 on the settings handler, and the system action also syncs the
 * account through NetworkUtils2 using remoteService and prefs. Three storage-error actions each
 * clear their own preference flag and raise at most one error dialog. A reconnect action restarts
 * the settings task, and two unread actions recompute the shared msg_num badge; other actions are
 * only logged.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AccountSettingsReceiver extends BroadcastReceiver {
    final AccountSettings settings;

	AccountSettingsReceiver(AccountSettings settings) {
		super();
		this.settings = settings;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("AccountSettings", "action=" + action);
		if ("chang.chat.action".equals(action)) {
			Log.i("AccountSettings", "START");
			Message msg = new Message();
			msg.what = 0;
			this.settings.handler.sendMessage(msg);
			Log.i("AccountSettings", "END");
		} else if ("chang.system.action".equals(action)) {
			Log.i("AccountSettings", "START");
			Message msg = new Message();
			msg.what = 1;
			this.settings.handler.sendMessage(msg);
			Log.i("AccountSettings", "END");
			ChatService service = this.settings.remoteService;
			SharedPreferences prefs = this.settings.prefs;
			// This runs synchronously inside onReceive, while the message 1 above has only been
			// queued for the handler.
			NetworkUtils2.syncAccount(service, prefs);

		} else if ("no.sdcard.action".equals(action)) {
			// commit writes the flag synchronously before the dialog check; the no_space and
			// write_error branches below repeat this with their own flag and message.
			SharedPreferences.Editor editor = this.settings.prefs.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// A new dialog opens only when none exists or the last one is closed, so repeated
			// error broadcasts do not stack dialogs.
			if (this.settings.errorDialog == null || !this.settings.errorDialog.isShowing()) {
				AccountSettings.showErrorDialog(settings, R.string.no_sd_save_fail);
			}
		} else if ("no.sdcard.space.action".equals(action)) {
			SharedPreferences.Editor editor = this.settings.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if (this.settings.errorDialog == null || !this.settings.errorDialog.isShowing()) {
				AccountSettings.showErrorDialog(settings, R.string.no_space_save_fail);
			}
		} else if ("write.sdcard.error.action".equals(action)) {
			SharedPreferences.Editor editor = this.settings.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (this.settings.errorDialog == null || !this.settings.errorDialog.isShowing()) {
				AccountSettings.showErrorDialog(settings, R.string.other_save_fail);
			}
		} else if("HuaLiaoConnectionReconnect".equals(action)){
		    settings.startTask();
		} else if("chang.have.comment.message".equals(intent.getAction())){
			// The badge total is unreadMessages + unreadRequests + unread DB records, e.g. 2 + 1 +
			// 3 shows "6", while a total of 0 hides the view with GONE so it takes no space.
			int numPersonalNews = DBAdapter.getInstance(settings).countUnreadRecords();
			TextView msgNumTv = (TextView)settings.findViewById(R.id.msg_num);
			int personalNum = AppUtils.unreadMessages + AppUtils.unreadRequests +numPersonalNews;
			if (personalNum > 0) {
				msgNumTv.setVisibility(View.VISIBLE);
				msgNumTv.setText(personalNum + "");
			} else {
				msgNumTv.setVisibility(View.GONE);
			} 
		} else if("chang.have.forum.reply".equals(intent.getAction())){
			// This total uses unreadNotices and a different DB count but writes the same msg_num
			// view, so whichever unread broadcast arrived last decides the badge.
			int numForumNews = DBAdapter.getInstance(settings).countUnreadMessages();
			TextView msgNumTv = (TextView)settings.findViewById(R.id.msg_num);
			int forumNum = AppUtils.unreadNotices + AppUtils.unreadMessages + numForumNews;
			if (forumNum > 0) {
				msgNumTv.setVisibility(View.VISIBLE);
				msgNumTv.setText(forumNum + "");
			} else {
				msgNumTv.setVisibility(View.GONE);
			} 
		}
	}
}
