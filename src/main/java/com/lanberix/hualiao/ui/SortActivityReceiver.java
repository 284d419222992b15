/*
 * Turns broadcasts received by a SelectingSortActivity into UI work by matching the intent action
 * against fixed strings. The chat and system actions post messages 0 and 4 to the activity's
 * handler, and the system action also syncs the account. The three storage actions reset a
 * preference flag and show an error dialog unless one is already showing. The reconnect action
 * restarts the activity's task, and any other action is only logged.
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

final class SortActivityReceiver extends BroadcastReceiver {

    final SelectingSortActivity activity;

    SortActivityReceiver(SelectingSortActivity context) {
        activity = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i(activity.tag, (new StringBuilder("action=")).append(
                intent.getAction()).toString());
        // equals is called on the constant, so a null action matches no branch.
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i(activity.tag, "START");
            // Messages 0 and 4 reach the same SortHandler case, which refreshes the list and the
            // unread icon.
            Message msg = new Message();
            msg.what = 0;
            activity.handler.sendMessage(msg);
            Log.i(activity.tag, "END");
        } else if ("chang.system.action".equals(intent.getAction())) {
            Log.i(activity.tag, "START");
            Message msg = new Message();
            msg.what = 4;
            activity.handler.sendMessage(msg);
            Log.i(activity.tag, "END");
            NetworkUtils2.getInstance().syncAccount(activity.forumConnection,
                    activity.preferences);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.preferences
                    .edit();
            // commit writes at once, so the flag is false before the dialog appears.
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // A null errorDialog counts as not showing. The isShowing check keeps repeated
            // broadcasts from stacking dialogs.
            if (activity.errorDialog == null
                    || !activity.errorDialog.isShowing()) {
                SelectingSortActivity.showErrorDialog(activity, R.string.no_sd_save_fail);
            }
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.preferences
                    .edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (activity.errorDialog == null
                    || !activity.errorDialog.isShowing()) {
                SelectingSortActivity.showErrorDialog(activity, R.string.no_space_save_fail);
            }
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.preferences
                    .edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (activity.errorDialog == null
                    || !activity.errorDialog.isShowing()) {
                SelectingSortActivity.showErrorDialog(activity, R.string.other_save_fail);
            }
        } else if ("HuaLiaoConnectionReconnect".equals(intent.getAction())) {
            activity.startTask();
        }
    }
}
