/*
 * Cancel action for the contact popup: it turns off the popup's focusability, then dismisses it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class InviteFriendsPopupCancelListener implements View.OnClickListener {
    final InviteFriendsActivity activity;

    InviteFriendsPopupCancelListener(InviteFriendsActivity inviteFriendsActivity) {
        super();
        this.activity = inviteFriendsActivity;
    }

    public final void onClick(View view) {
        this.activity.contactPopup.setFocusable(false);
        this.activity.contactPopup.dismiss();
    }
}
