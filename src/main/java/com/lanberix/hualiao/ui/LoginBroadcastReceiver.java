/*
 * Turns broadcasts received by the login screen into Login state changes. Chat and system actions
 * become login-handler messages, and storage failures reset a preference flag and show a notice.
 * Announcements and unread counts update views, and a reconnect action rebinds the service.
 * Actions are matched by exact string, and only the first matching branch runs.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.NetworkUtils2;
import com.lanberix.hualiao.utils.AppUtils;

final class LoginBroadcastReceiver extends BroadcastReceiver {

	final Login login;
	
	LoginBroadcastReceiver(Login login) {
		this.login = login;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("Login", "action=" + action);
		if ("chang.chat.action".equals(action)) {
			Log.i("Login", "START");
			Message msg = new Message();
			msg.what = 0;
			login.loginHandler.sendMessage(msg);
			Log.i("Login", "END");
		} else if ("chang.system.action".equals(action)) {
			Log.i("Login", "START");
			Message msg = new Message();
			msg.what = 5;
			login.loginHandler.sendMessage(msg);
			Log.i("Login", "END");
			// A system change also triggers an account sync through the remote session and the
			// saved preferences.
			NetworkUtils2.syncAccount(login.remoteSession, login.preferences);
		} else if ("no.sdcard.action".equals(action)) {
			SharedPreferences.Editor editor = login.preferences.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// The notice is skipped while an error dialog is already showing, so repeated storage
			// broadcasts do not stack dialogs.
			if (login.errorDialog == null || !login.errorDialog.isShowing()) {
				login.showMessage(R.string.no_sd_save_fail);
			}
		} else if ("no.sdcard.space.action".equals(action)) {
		   SharedPreferences.Editor editor = login.preferences.edit();
		   editor.putBoolean("no_space", false);
		   editor.commit();
		   if (login.errorDialog == null || !login.errorDialog.isShowing()) {
			   login.showMessage(R.string.no_space_save_fail);
		   }
		} else if ("write.sdcard.error.action".equals(action)) {
			SharedPreferences.Editor editor = login.preferences.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (login.errorDialog == null || !login.errorDialog.isShowing()) {
				login.showMessage(R.string.other_save_fail);
			}
		} else if ("com.lanberix.hualiao.busiFlowProvider.anno".equals(action)) {
			String announcement = DBAdapter.getInstance(login).getRecentContentsText();
			// A null, empty or whitespace-only announcement leaves the banner as it was.
			if (announcement != null && announcement.trim().length() > 0) {
				login.announcementImage.setVisibility(View.VISIBLE);
				login.announcementText.setText(announcement);
			}
		} else if ("HuaLiaoConnectionReconnect".equals(action)) {
			// Rebinding happens only when the application reports that a reconnect is needed. The
			// error dialog is hidden first, then the service is bound and the session is reset.
			if (login.application.isReconnectNeeded()) {
				login.hideErrorDialog();
				login.bindHuaLiaoService();
				login.resetSession();
			}
		} else if ("chang.have.comment.message".equals(intent.getAction())) {
			DBAdapter dbAdapter = DBAdapter.getInstance(login);
			int tempCount = 0; // 未读评论消息
			// A failing count query leaves the unread count at 0 instead of stopping the receiver.
			try {
				tempCount = dbAdapter.countUnreadRecords();
			} catch (Exception e) {
			}
			// Example: 2 unread comments, 3 unread messages and 0 requests give 5, so the badge
			// shows 5; a total of 0 hides the badge.
			int count = tempCount + AppUtils.unreadMessages
					+ AppUtils.unreadRequests;
			if (count > 0) {
				login.messageCountText.setVisibility(View.VISIBLE);
				// Concatenating with an empty string passes text, because setText with an int
				// would treat it as a resource id.
				login.messageCountText.setText("" + count);
			} else {
				login.messageCountText.setVisibility(View.GONE);
			}
		} else if ("chang.have.forum.reply".equals(intent.getAction())) {
			DBAdapter dbAdapter = DBAdapter.getInstance(login);
			int tempCount = 0; // 未读论坛消息
			try {
				tempCount = dbAdapter.countUnreadMessages();
			} catch (Exception e) {
			}
			// This badge adds unread forum messages to unread messages and notices, not to
			// requests.
			int count = tempCount + AppUtils.unreadMessages
					+ AppUtils.unreadNotices;
			if (count > 0) {
				login.messageCountText.setVisibility(View.VISIBLE);
				login.messageCountText.setText("" + count);
			} else {
				login.messageCountText.setVisibility(View.GONE);
			}
		}
	}

}
