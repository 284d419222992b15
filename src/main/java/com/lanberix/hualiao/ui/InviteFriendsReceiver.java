/*
 * Turns app broadcasts into work on InviteFriendsActivity. The chat and system actions are
 * forwarded to the activity's handler as messages 0 and 1, so the UI changes run on that handler's
 * thread. Each of the three storage failure actions clears its own preference flag. It then shows
 * an error dialog with a matching message, unless one is already showing.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;

final class InviteFriendsReceiver extends BroadcastReceiver {
    final InviteFriendsActivity activity;

    InviteFriendsReceiver(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        Message message;
        // The constant is compared first, so an intent with no action matches no branch and is
        // ignored.
        if ("chang.chat.action".equals(intent.getAction())) {
            message = new Message();
            message.what = 0;
            this.activity.handler.sendMessage(message);
        } else if ("chang.system.action".equals(intent.getAction())) {
            message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else if ("no.sdcard.action".equals(intent.getAction())) {
            SharedPreferences preferences = this.activity.prefs;
            // Each failure clears its own key, no_sdard, no_space or write_error; LoginHandler
            // writes the same three keys as true after a login succeeds.
            preferences.edit().putBoolean("no_sdard",false).commit();
            // Checking both null and isShowing keeps a second dialog from stacking when another
            // storage failure arrives while one is open.
            if ((this.activity.sdcardErrorDialog == null) || (!this.activity.sdcardErrorDialog.isShowing())){
            InviteFriendsActivity.showSdcardErrorDialog(this.activity, R.string.no_sd_save_fail);
            }
        } else if ("no.sdcard.space.action".equals(intent.getAction())) {
            SharedPreferences preferences = this.activity.prefs;
            preferences.edit().putBoolean("no_space",false).commit();
            if ((this.activity.sdcardErrorDialog == null) || (!this.activity.sdcardErrorDialog.isShowing()))
                InviteFriendsActivity.showSdcardErrorDialog(this.activity, R.string.no_space_save_fail);
        } else if ("write.sdcard.error.action".equals(intent.getAction())) {
            SharedPreferences preferences = this.activity.prefs;
            preferences.edit().putBoolean("write_error", false).commit();
            if ((this.activity.sdcardErrorDialog == null) || (!this.activity.sdcardErrorDialog.isShowing()))
                InviteFriendsActivity.showSdcardErrorDialog(this.activity, R.string.other_save_fail);
        }
    }
}
