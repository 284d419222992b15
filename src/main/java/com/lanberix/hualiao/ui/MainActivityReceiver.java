/*
 * Turns broadcasts into ForumMainActivity actions by their action string. Chat and system notices
 * are forwarded to the activity's handler as codes 4 and 5, and the system notice also syncs the
 * account. The three storage-failure actions reset their preference flag and show an error dialog
 * unless one is already showing. The reconnect action restarts the load task.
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

final class MainActivityReceiver extends BroadcastReceiver
{
    final ForumMainActivity activity;

    MainActivityReceiver(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Log.i("ForumMainActivity", "action=" + action);
        if ("chang.chat.action".equals(action))
        {
            Log.i("ForumMainActivity", "START");
            // Code 4 makes the handler refresh the contact list and switch the SMS button to its
            // unread icon.
            Message chatMsgHandler = new Message();
            chatMsgHandler.what = 4;
            activity.handler.sendMessage(chatMsgHandler);
            Log.i("ForumMainActivity", "END");
        }
        else if ("chang.system.action".equals(action))
        {
            Log.i("ForumMainActivity", "START");
            Message msg = new Message();
            msg.what = 5;
            activity.handler.sendMessage(msg);
            Log.i("ForumMainActivity", "END");

            // Only the system action syncs the account, using the activity's forumService and
            // prefs.
            NetworkUtils2.syncAccount(activity.forumService,activity.prefs);
        }
        else if ("no.sdcard.action".equals(action))
        {
            // commit writes the flag synchronously, before the dialog is shown.
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // Repeated failure broadcasts don't stack dialogs, since a new one appears only when
            // none is showing; a null errorDialog counts as not showing.
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
            {
                activity.showErrorDialog(R.string.no_sd_save_fail);
            }
            
        }
        else if ("no.sdcard.space.action".equals(action))
        {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
            {
                activity.showErrorDialog(R.string.no_space_save_fail);
            }
        }
        else if ("write.sdcard.error.action".equals(action))
        {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if(activity.errorDialog == null || !activity.errorDialog.isShowing())
            {
                activity.showErrorDialog(R.string.other_save_fail);
            }
        }
        else if (("HuaLiaoConnectionReconnect").equals(action))
        {
            activity.startLoadTask();
        }
    }
}
