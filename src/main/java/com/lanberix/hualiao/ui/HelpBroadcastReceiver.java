/*
 * Receives app broadcasts for SystemHelp and turns each action string into work on that activity.
 * Chat and system actions post what codes 0 and 1 to its handler. The three storage error actions
 * clear a preference flag and raise one shared error dialog. A reconnect action runs the version
 * check, and two unread actions recompute the msg_num badge. The receiver keeps no state of its
 * own: it reads and writes the activity's fields directly, so it must only receive while those
 * views and preferences exist. Unknown actions are only logged.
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
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class HelpBroadcastReceiver extends BroadcastReceiver {
    /**
     * The activity whose handler, preferences, service and dialogs each branch uses; it is set
     * once in the constructor.
     */
    final SystemHelp helper;

    HelpBroadcastReceiver(SystemHelp help) {
        super();
        helper = help;
    }

    @Override
    public final void onReceive(Context context2, Intent intent) {
        SharedPreferences.Editor editor;
        Log.i("SystemHelp", (new StringBuilder("action=")).append(intent.getAction()).toString());
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i("SystemHelp", "START");
            Message message = new Message();
            message.what = 0;
            // Posting what 0 moves the reaction into the handler's message queue instead of doing
            // the work inside this callback.
            helper.handler.sendMessage(message);
            Log.i("SystemHelp", "END");
        } else
        if ("chang.system.action".equals(intent.getAction())) {
            Log.i("SystemHelp", "START");
            Message message1 = new Message();
            message1.what = 1;
            helper.handler.sendMessage(message1);
            Log.i("SystemHelp", "END");
            // Only the system action also syncs the account, using the bound service and the
            // stored preferences.
            NetworkUtils2.syncAccount(helper.AppService, helper.prefences);
        } else
        if ("no.sdcard.action".equals(intent.getAction())) {
            editor = helper.prefences.edit();
            // The flag is committed before the dialog check, so it is cleared even when a dialog
            // is already on screen and no new one appears.
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // A dialog is shown only when none exists or the existing one is hidden, so repeated
            // broadcasts do not stack dialogs. The three storage actions share this one dialog and
            // differ only in flag and message.
            if (helper.noSdcardDialog == null || !helper.noSdcardDialog.isShowing())
                SystemHelp.showSdcardErrorDialog(helper, R.string.no_sd_save_fail);
        } else
        if ("no.sdcard.space.action".equals(intent.getAction())) {
            editor = helper.prefences.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (helper.noSdcardDialog == null || !helper.noSdcardDialog.isShowing())
                SystemHelp.showSdcardErrorDialog(helper, R.string.no_space_save_fail);
        } else
        if ("write.sdcard.error.action".equals(intent.getAction())) {
            editor = helper.prefences.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (helper.noSdcardDialog == null || !helper.noSdcardDialog.isShowing())
                SystemHelp.showSdcardErrorDialog(helper, R.string.other_save_fail);
        } else
        if ("HuaLiaoConnectionReconnect".equals(intent.getAction()))
            helper.checkUpdate();
        else
        if ("chang.have.comment.message".equals(intent.getAction())) {
            // The badge adds database unread records to two in-memory counters. For example, 2
            // records, 1 message and 0 requests give 3.
            int i = DBAdapter.getInstance(helper).countUnreadRecords();
            TextView textview = (TextView)helper.findViewById(R.id.msg_num);
            int total = i + AppUtils.unreadMessages + AppUtils.unreadRequests;
            // A total of 0 or less hides the badge.
            if (total > 0) {
                textview.setVisibility(View.VISIBLE);
                textview.setText((new StringBuilder()).append(total).toString());
            } else
                textview.setVisibility(View.GONE);
        } else
        if ("chang.have.forum.reply".equals(intent.getAction())) {
            int j = DBAdapter.getInstance(helper).countUnreadMessages();
            TextView textview1 = (TextView)helper.findViewById(R.id.msg_num);
            // This branch uses countUnreadMessages and unreadNotices where the previous one uses
            // countUnreadRecords and unreadRequests, so whichever action arrives last sets the
            // badge.
            int total1 = j + (AppUtils.unreadMessages + AppUtils.unreadNotices);
            if (total1 > 0) {
                textview1.setVisibility(View.VISIBLE);
                textview1.setText((new StringBuilder()).append(total1).toString());
            } else
                textview1.setVisibility(View.GONE);
        }
    }
}
