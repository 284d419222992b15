/*
 * Maps broadcasts to friend-list updates. Chat and system actions post messages 0 and 1 to
 * refreshHandler, and the system action also resyncs the account. The SD-card failure actions
 * reset their preference flag and show an error dialog, and a reconnect restarts the contact task.
 * The comment and forum-reply actions recompute the unread badge using counts from dataManager.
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
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class FriendListReceiver extends BroadcastReceiver {
    final FriendList list;

    FriendListReceiver(FriendList list) {
        this.list = list;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("FriendList", "action=" + intent.getAction());
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i("FriendList", "START");
            Message message = new Message();
            message.what = 0;
            // The refresh itself runs in FriendListHandler, which redraws the list and shows the
            // unread icon for message 0.
            list.refreshHandler.sendMessage(message);
            Log.i("FriendList", "END");
        } else if ("chang.system.action".equals(intent.getAction())) {
            Log.i("FriendList", "START");
            Message message = new Message();
            message.what = 1;
            list.refreshHandler.sendMessage(message);
            Log.i("FriendList", "END");
            // The badge is updated first, then the account is resynced with contactRequest and
            // prefs.
            NetworkUtils2.syncAccount(list.contactRequest, list.prefs);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = list.prefs.edit();
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // A new error dialog opens only when none exists or the previous one has closed, so
            // repeated failures do not stack dialogs.
            if (list.sdcardErrorDialog == null || !list.sdcardErrorDialog.isShowing()) {
                FriendList.showSdcardErrorDialog(list, R.string.no_sd_save_fail);
            }
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = list.prefs.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (list.sdcardErrorDialog == null || !list.sdcardErrorDialog.isShowing()) {
                FriendList.showSdcardErrorDialog(list, R.string.no_space_save_fail);
            }
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = list.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (list.sdcardErrorDialog == null || !list.sdcardErrorDialog.isShowing()) {
                FriendList.showSdcardErrorDialog(list, R.string.other_save_fail);
            }
        } else if ("HuaLiaoConnectionReconnect".equals(intent.getAction())) {
            list.startContactTask();
        } else if ("chang.have.comment.message".equals(intent.getAction())) {
            // This total uses the unread record count from dataManager in place of unreadNotices.
            // For example, 2 messages, 1 request and 3 records show 6.
            int commentCount = list.dataManager.countUnreadRecords();
            int total = AppUtils.unreadMessages + AppUtils.unreadRequests + commentCount;
            if (total > 0) {
                list.msgNumText.setVisibility(View.VISIBLE);
                list.msgNumText.setText("" + total);
            } else {
                // A zero total hides the badge rather than showing 0.
                list.msgNumText.setVisibility(View.GONE);

            }
        } else if ("chang.have.forum.reply".equals(intent.getAction())) {
            // This total uses the unread message count from dataManager in place of
            // unreadRequests. For example, 1 message, 2 notices and 0 replies show 3.
            int replyCount = list.dataManager.countUnreadMessages();
            int total = AppUtils.unreadMessages + AppUtils.unreadNotices + replyCount;
            if (total > 0) {
                list.msgNumText.setVisibility(View.VISIBLE);
                list.msgNumText.setText("" + total);
            } else {
                list.msgNumText.setVisibility(View.GONE);
            }
        }
    }
}
