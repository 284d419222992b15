/*
 * Runs whenever the contact popup closes, however it was closed, and makes the SMS button visible
 * again.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class InviteFriendsPopupDismissListener implements PopupWindow.OnDismissListener {
    final InviteFriendsActivity activity;

    InviteFriendsPopupDismissListener(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    public final void onDismiss() {
        this.activity.smsButton.setVisibility(View.VISIBLE);
    }
}
