/*
 * Receives broadcasts for SystemSettingActivity and maps each action onto that activity. Chat and
 * system actions post what 0 and 1 to its handler. The three storage error actions clear a
 * preference flag and show the shared error dialog. It has no reconnect or unread-badge branches,
 * so any other action is only logged.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class SettingsBroadcastReceiver extends BroadcastReceiver {
    final SystemSettingActivity activity;

    SettingsBroadcastReceiver(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor editor;
        Log.i("SystemSettingActivity", (new StringBuilder("action=")).append(intent.getAction()).toString());
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i("SystemSettingActivity", "START");
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
            Log.i("SystemSettingActivity", "END");
        } else
        if ("chang.system.action".equals(intent.getAction())) {
            Log.i("SystemSettingActivity", "START");
            Message message1 = new Message();
            message1.what = 1;
            activity.handler.sendMessage(message1);
            Log.i("SystemSettingActivity", "END");
            // Only the system action also syncs the account, passing chatService, which
            // SettingsServiceConnection sets and clears.
            NetworkUtils2.syncAccount(activity.chatService, activity.sp);
        } else
        if ("no.sdcard.action".equals(intent.getAction())) {
            editor = activity.sp.edit();
            // Clearing the flag comes before the showing check, so it is committed even when the
            // dialog is already up.
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // One errorDialog serves all three storage errors. A new one is shown only when none
            // exists or it is not showing, so a burst of broadcasts leaves a single dialog.
            if (activity.errorDialog == null || !activity.errorDialog.isShowing())
                SystemSettingActivity.showErrorDialog(activity, R.string.no_sd_save_fail);
        } else
        if ("no.sdcard.space.action".equals(intent.getAction())) {
            editor = activity.sp.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (activity.errorDialog == null || !activity.errorDialog.isShowing())
                SystemSettingActivity.showErrorDialog(activity, R.string.no_space_save_fail);
        } else
        if ("write.sdcard.error.action".equals(intent.getAction())) {
            editor = activity.sp.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (activity.errorDialog == null || !activity.errorDialog.isShowing())
                SystemSettingActivity.showErrorDialog(activity, R.string.other_save_fail);
        }
    }
}
