/*
 * Dismisses the storage error dialog that InviteFriendsActivity shows for a failed save; it
 * changes no other state.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class InviteFriendsDialogCancelListener implements View.OnClickListener {
    final InviteFriendsActivity activity;

    InviteFriendsDialogCancelListener(InviteFriendsActivity inviteFriendsActivity)
    {
        activity=inviteFriendsActivity;
    }

    public final void onClick(View v)
    {
        activity.sdcardErrorDialog.dismiss();
    }
}
