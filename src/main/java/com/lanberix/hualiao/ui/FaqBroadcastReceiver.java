/*
 * Turns five broadcast actions into UI work for the activity. The chat and system actions post
 * handler messages 0 and 1. The three storage-failure actions each reset their own preference flag
 * and then show a matching error dialog. Any other action is ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.lanberix.hualiao.R;

final class FaqBroadcastReceiver extends BroadcastReceiver
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqBroadcastReceiver(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if("chang.chat.action".equals(intent.getAction()))
        {
            // A fresh Message is built for each broadcast, and only its what code tells the
            // handler which event occurred.
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        } else
        if("chang.system.action".equals(intent.getAction()))
        {
            Message message1 = new Message();
            message1.what = 1;
            activity.handler.sendMessage(message1);
        } else
        if("no.sdcard.action".equals(intent.getAction()))
        {
            // The flag is written as false and committed synchronously before the dialog is shown.
            android.content.SharedPreferences.Editor editor2 = activity.prefs.edit();
            editor2.putBoolean("no_sdard", false);
            editor2.commit();
            // The isShowing check stops a second error dialog from opening over a visible one when
            // several failures arrive together. A dialog that exists but has been dismissed is
            // replaced.
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
                activity.showErrorDialog(R.string.no_sd_save_fail);
        } else
        if("no.sdcard.space.action".equals(intent.getAction()))
        {
            android.content.SharedPreferences.Editor editor1 = activity.prefs.edit();
            editor1.putBoolean("no_space", false);
            editor1.commit();
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
                activity.showErrorDialog(R.string.no_space_save_fail);
        } else
        if("write.sdcard.error.action".equals(intent.getAction()))
        {
            android.content.SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
                activity.showErrorDialog(R.string.other_save_fail);
        }
    }
}
