/*
 * Routes app broadcasts to ShareActivity by action string. Two actions become Message codes 0 and
 * 1 posted to the activity's uiHandler, so their UI work runs on that handler's thread rather than
 * inside onReceive. The system action also starts an account sync through the bound remote
 * service. Three storage-failure actions each reset their own preference flag and show a
 * save-error dialog unless one is already showing. Actions not listed are only logged.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class ShareBroadcastReceiver extends BroadcastReceiver {

    final ShareActivity activity;

    ShareBroadcastReceiver(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * 接收广播
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("ShareActivity", "action=" + intent.getAction());
        if ("chang.chat.action".equals(intent.getAction())) {
            Log.i("ShareActivity", "START");

            Message message = new Message();
            message.what = 0;
            activity.uiHandler.sendMessage(message);
            Log.i("ShareActivity", "END");
        } else if ("chang.system.action".equals(intent.getAction())) {
            Log.i("ShareActivity", "START");

            Message message = new Message();
            message.what = 1;
            activity.uiHandler.sendMessage(message);
            Log.i("ShareActivity", "END");

            // remoteService is null until the service is bound and after it disconnects; it is
            // passed to syncAccount as is.
            ChatService iChatService = activity.remoteService;
            SharedPreferences sharedPreferences = activity.prefs;
            NetworkUtils2.syncAccount(iChatService, sharedPreferences);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            // The flag is written back as false and committed synchronously before any dialog is
            // shown.
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("no_sdard", false);
            editor.commit();
            // The dialog is skipped while errorDialog is visible, so repeated broadcasts do not
            // stack dialogs; a null errorDialog means none has been created yet.
            if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing()))
                ShareActivity.showSaveError(activity,R.string.no_sd_save_fail);
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("no_space", false);
            editor.commit();
            if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing()))
                ShareActivity.showSaveError(activity,R.string.no_space_save_fail);
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("write_error", false);
            editor.commit();
            if ((activity.errorDialog == null) || (!activity.errorDialog.isShowing()))
                ShareActivity.showSaveError(activity,R.string.other_save_fail);
        }
    }
}
