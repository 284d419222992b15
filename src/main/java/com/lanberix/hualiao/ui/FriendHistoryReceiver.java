/*
 * Turns broadcasts into reactions on the history screen. Chat and system actions are forwarded to
 * the activity's handler as messages 0 and 1, so the UI work runs there. Each of the three SD-card
 * failure actions resets its preference flag to false and shows an error dialog. Unrecognised
 * actions are only logged.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;

final class FriendHistoryReceiver extends BroadcastReceiver {
    final FriendHistoryActivity activity;

    FriendHistoryReceiver(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("FriendHistoryActivity", "action=" + intent.getAction());
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i("FriendHistoryActivity", "START");
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
            Log.i("FriendHistoryActivity", "END");
        } else if ("chang.system.action".equals(intent.getAction())) {
            Log.i("FriendHistoryActivity", "START");
            Message message = new Message();
            // Message 1 lands in the handler's default case, so a system broadcast makes no
            // visible change on this screen.
            message.what = 1;
            activity.handler.sendMessage(message);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            // commit writes the flag synchronously, before any dialog appears.
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // A new dialog opens only when none exists or the last one has closed, so repeated
            // broadcasts do not stack dialogs.
            if (activity.sdcardDialog == null || !activity.sdcardDialog.isShowing()) {
                FriendHistoryActivity.showErrorDialog(activity, R.string.no_sd_save_fail);
            }
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (activity.sdcardDialog == null || (!activity.sdcardDialog.isShowing())) {
                FriendHistoryActivity.showErrorDialog(activity, R.string.no_space_save_fail);
            }
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (activity.sdcardDialog == null || (!activity.sdcardDialog.isShowing())) {
                FriendHistoryActivity.showErrorDialog(activity, R.string.other_save_fail);
            }
        }
    }
}
