/*
 * Turns broadcasts into note list updates. The chat and system change actions become handler
 * messages 0 and 1. The three storage failure actions reset a preference flag and show an error
 * dialog. The reconnect action restarts loading through startLoadTask. Any other action is
 * ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;

final class NoteListBroadcastReceiver extends BroadcastReceiver {
    final PersonalNoteListActivity activity;

    NoteListBroadcastReceiver(PersonalNoteListActivity personalNoteListActivity) {
        this.activity = personalNoteListActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a broadcast with no action gives false instead of a
        // NullPointerException.
        if ("chang.chat.action".equals(intent.getAction())) {
            Message message = new Message();
            message.what = 0;
            this.activity.handler.sendMessage(message);
        } else if ("chang.system.action".equals(intent.getAction())) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            // The flag is written as false with commit, which writes synchronously before the
            // dialog check that follows.
            SharedPreferences.Editor preferences = this.activity.prefs.edit();
            preferences.putBoolean("no_sdard", false);
            preferences.commit();
            // A dialog is shown only when none is open, so a failure broadcast that arrives while
            // errorDialog is showing is dropped rather than stacked.
            if ((this.activity.errorDialog == null) || !this.activity.errorDialog.isShowing()) {
                PersonalNoteListActivity.showSdcardErrorDialog(this.activity, R.string.no_sd_save_fail);
            }
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor localPreferences2 = this.activity.prefs.edit();
            localPreferences2.putBoolean("no_space", false);
            localPreferences2.commit();
            if ((this.activity.errorDialog == null) || !this.activity.errorDialog.isShowing()) {
                PersonalNoteListActivity.showSdcardErrorDialog(this.activity, R.string.no_space_save_fail);
            }
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor localPreferences3 = this.activity.prefs.edit();
            localPreferences3.putBoolean("write_error", false);
            localPreferences3.commit();
            if ((this.activity.errorDialog == null) || !this.activity.errorDialog.isShowing()) {
                PersonalNoteListActivity.showSdcardErrorDialog(this.activity, R.string.other_save_fail);
            }
        } else if ("HuaLiaoConnectionReconnect".equals(intent.getAction())) {
            this.activity.startLoadTask();
        }
    }
}
