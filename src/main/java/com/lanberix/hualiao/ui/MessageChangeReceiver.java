package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

//关于消息列表变化的动作action（包括新的评论和论坛回复等等于改变消息列表情况有关的广播)的响应
final class MessageChangeReceiver extends BroadcastReceiver {
	final MessageList messageList;

	MessageChangeReceiver(final MessageList messageList) {
		this.messageList = messageList;
	}

	/**
	 * Reloads the affected list from the database when a change broadcast arrives. The visible tab
	 * gets its adapter reset and its unread count cleared. Other tabs get their badge updated and
	 * handler message 4.
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Log.i(messageList.tag, "action=" + intent.getAction());
		if ("chang.chat.action".equals(intent.getAction())) {// 界面数据动态变更
			messageList.handler.sendEmptyMessage(0);
		} else if ("chang.system.action".equals(intent
				.getAction())) {// 系统消息列表动态变更
			Log.d(messageList.tag,
					"-----------CHANGE_SYS_ACTION--------------------");
			// Loading from the current time replaces the list with its newest page and drops any
			// pages loaded earlier.
			messageList.systemMessages = messageList.messageDatabase.getPendingMessages(""
					+ System.currentTimeMillis(), messageList.pageSize);
			// A new adapter is built every time, but it is only attached when the system tab is
			// showing.
			messageList.systemAdapter = new FeedbackAdapter(messageList, (byte) 0);
			if (messageList.currentTab == 3) {
				messageList.messageListView.setAdapter(messageList.systemAdapter);
				AppUtils.unreadMessages = 0;
			} else {
				if (AppUtils.unreadMessages > 0) {
					messageList.systemNumText.setVisibility(View.VISIBLE);
					messageList.systemNumText.setText("" + AppUtils.unreadMessages);
				} else {
					messageList.systemNumText.setVisibility(View.GONE);
				}
				messageList.systemAll = false;
				messageList.handler.sendEmptyMessage(4);
			}
			// Preferences are synced with the bound service after every system-list change,
			// whatever tab is shown.
			NetworkUtils2.syncAccount(messageList.boundService,
					messageList.preferences);
		} else if ("no.sdcard.action".equals(intent
				.getAction())) {
			// Each storage-error action clears its preference flag. It shows the dialog only if
			// none is already showing, so repeated broadcasts don't stack dialogs.
			final SharedPreferences.Editor editor = messageList.preferences.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			if (messageList.sdErrorDialog == null || !messageList.sdErrorDialog.isShowing()) {
				MessageList.showSdErrorDialog(messageList, R.string.no_sd_save_fail);
			}
		} else if ("no.sdcard.space.action".equals(intent
				.getAction())) {
			final SharedPreferences.Editor editor = messageList.preferences.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if (messageList.sdErrorDialog == null || !messageList.sdErrorDialog.isShowing()) {
				MessageList.showSdErrorDialog(messageList, R.string.no_space_save_fail);
			}
		} else if ("write.sdcard.error.action"
				.equals(intent.getAction())) {
			final SharedPreferences.Editor editor = messageList.preferences.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (messageList.sdErrorDialog == null || !messageList.sdErrorDialog.isShowing()) {
				MessageList.showSdErrorDialog(messageList, R.string.other_save_fail);
			}
		} else if ("chang.have.comment.message".equals(intent
				.getAction())) {
			// A fresh list replaces the old one. The comment adapter reads commentMessages on
			// every call, so it sees the new page once reset.
			messageList.commentMessages = new ArrayList<>();
			messageList.commentCache = messageList.messageDatabase.getHistoryRecords(System
					.currentTimeMillis() + "", "" + messageList.pageSize);
			messageList.commentMessages.addAll(messageList.commentCache);
			if (messageList.currentTab == 2) {
				messageList.messageListView.setAdapter(messageList.commentAdapter);
				// Showing the comment tab marks every comment read in the database and zeroes the
				// badge count.
				messageList.messageDatabase.markAllRecordsRead();
				AppUtils.unreadNotices = 0;
			} else {
				// On another tab the badge shows the database's unread count, and a count of zero
				// hides it.
				AppUtils.unreadNotices = messageList.messageDatabase
						.countUnreadRecords();
				if (AppUtils.unreadNotices > 0) {
					messageList.commentNumText.setVisibility(View.VISIBLE);
					messageList.commentNumText.setText("" + AppUtils.unreadNotices);
				} else {
					messageList.commentNumText.setVisibility(View.GONE);
				}
				messageList.commentAll = false;
				messageList.handler.sendEmptyMessage(4);
			}
		} else if ("chang.have.forum.reply".equals(intent
				.getAction())) {
			// Resetting forumAll lets paging resume after the fresh reload.
			messageList.forumAll = false;
			messageList.forumMessages = new ArrayList<>();
			messageList.forumCache = messageList.messageDatabase.getOfflineMessages("" + System.currentTimeMillis(),
					"" + messageList.pageSize);
			messageList.forumMessages.addAll(messageList.forumCache);
			if (messageList.currentTab == 1) {
				messageList.messageListView.setAdapter(messageList.forumAdapter);
				messageList.messageDatabase.markMessagesRead();
				AppUtils.unreadRequests = 0;
			} else {
				AppUtils.unreadRequests = messageList.messageDatabase.countUnreadMessages();
				if (AppUtils.unreadRequests > 0) {
					messageList.forumNumText.setVisibility(View.VISIBLE);
					messageList.forumNumText.setText("" + AppUtils.unreadRequests);
				} else {
					messageList.forumNumText.setVisibility(View.GONE);
				}
				messageList.forumAll = false;
				messageList.handler.sendEmptyMessage(4);
			}
		}
	}
}
