/*
 * Cancel button of the delete confirmation dialog that InviteFriendsLongClickListener builds; it
 * only dismisses the activity's alertDialog and leaves the list unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class InviteFriendsCancelListener implements View.OnClickListener {
    final InviteFriendsLongClickListener parent;

    InviteFriendsCancelListener(InviteFriendsLongClickListener longClickListener) {
        this.parent = longClickListener;
    }

    public final void onClick(View v) {
        this.parent.activity.alertDialog.dismiss();
    }
}
