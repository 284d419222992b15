/*
 * Handles only message code 0 for InviteFriendsActivity on the handler's looper. It refreshes the
 * contact list, switches the SMS button to its unread icon and clears AppUtils.vibrateEnabled.
 * Every other what value returns without doing anything.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class InviteFriendsHandler extends Handler {
    final InviteFriendsActivity activity;

    InviteFriendsHandler(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            case 0:
                this.activity.contactAdapter.notifyDataSetChanged();
                this.activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                return;
        }
    }
}
