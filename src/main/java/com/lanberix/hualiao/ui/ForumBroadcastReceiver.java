/*
 * Turns app-wide broadcast actions into ForumActivity updates. The chat and system actions post
 * message codes 4 and 6 to the activity's messageHandler. The three storage-failure actions each
 * clear their own preference flag and show an error dialog unless one is already showing, and the
 * reconnect action restarts loading. Each branch ends the method, so one intent triggers at most
 * one branch, and unknown actions are only logged.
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

final class ForumBroadcastReceiver extends BroadcastReceiver {
    final ForumActivity activity;

    ForumBroadcastReceiver(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("ForumActivity", "action=" + action);
        if ("chang.chat.action".equals(action)) {
            Log.i("ForumActivity", "START");
            // The code is posted rather than handled here, so the UI update runs later on the
            // handler's thread.
            Message message = new Message();
            message.what = 4;
            this.activity.messageHandler.sendMessage(message);
            Log.i("ForumActivity", "END");
            return;
        }
        if ("chang.system.action".equals(action)) {
            Log.i("ForumActivity", "START");
            Message localMessage2 = new Message();
            localMessage2.what = 6;
            this.activity.messageHandler.sendMessage(localMessage2);
            Log.i("ForumActivity", "END");
            // The account sync starts after the code 6 message is queued, using the activity's
            // remoteService and prefs.
            NetworkUtils2.syncAccount(
                    this.activity.remoteService, activity.prefs);
            return;
        }
        if ("no.sdcard.action".equals(action)) {
            // commit writes the false flag synchronously, before the dialog check runs.
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // Checking errorDialog first keeps repeated storage broadcasts from stacking dialogs:
            // a null or hidden dialog lets a new one show, while a visible one suppresses it.
            if (this.activity.errorDialog == null
                    || !this.activity.errorDialog.isShowing())
                ForumActivity.showErrorDialog(
                        this.activity, R.string.no_sd_save_fail);
            return;
        }
        if ("no.sdcard.space.action".equals(action)) {
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if (this.activity.errorDialog == null
                    || !this.activity.errorDialog.isShowing())
                ForumActivity.showErrorDialog(
                        this.activity, R.string.no_space_save_fail);
            return;
        }
        if ("write.sdcard.error.action".equals(action)) {
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if (this.activity.errorDialog == null
                    || !this.activity.errorDialog.isShowing())
                ForumActivity.showErrorDialog(this.activity,
                        R.string.other_save_fail);
            return;
        }
        // On reconnect the load task restarts; an action matching none of the strings only gets
        // the first log line.
        if ("HuaLiaoConnectionReconnect".equals(action)) {
            this.activity.startLoadTask();
        }
    }
}
