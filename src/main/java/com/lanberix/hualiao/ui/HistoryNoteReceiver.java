/*
 * Listens for broadcasts to the history screen, matching the intent action against fixed strings.
 * Chat and system actions are forwarded to the activity's handler as messages 0 and 1. Each of the
 * three storage failure actions sets its own preference flag to false and shows a toast, unless
 * the error dialog is showing. The reconnect action reloads the notes.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;

final class HistoryNoteReceiver extends BroadcastReceiver {
    final HistoryNoteActivity activity;

    HistoryNoteReceiver(HistoryNoteActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("chang.chat.action".equals(intent.getAction())) {
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        } else if ("chang.system.action".equals(intent.getAction())) {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putBoolean("no_sdard", false);
            // commit() writes the flag synchronously, before the toast is shown.
            editor.commit();
            // A null errorDialog counts as not showing, so the toast appears even before any error
            // dialog has been created.
            if ((activity.errorDialog == null)
                    || (!activity.errorDialog.isShowing()))
                activity.showToast(R.string.no_sd_save_fail);
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if ((activity.errorDialog == null)
                    || (!activity.errorDialog.isShowing()))
                activity.showToast(R.string.no_space_save_fail);
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if ((activity.errorDialog == null)
                    || (!activity.errorDialog.isShowing()))
                activity.showToast(R.string.other_save_fail);
        } else if ("HuaLiaoConnectionReconnect".equals(intent.getAction())) {
            activity.loadNotes();
        }
    }
}
