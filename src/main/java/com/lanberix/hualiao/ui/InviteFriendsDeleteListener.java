/*
 * Confirm button of the long-press delete dialog: it removes the captured position from the
 * activity's contactAdapter, then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class InviteFriendsDeleteListener implements View.OnClickListener {
    final InviteFriendsLongClickListener parent;
    private final int position;

    InviteFriendsDeleteListener(InviteFriendsLongClickListener longClickListener, int itemPosition) {
        this.parent = longClickListener;
        this.position = itemPosition;
    }

    public final void onClick(View view) {
        // The position was fixed when the dialog opened, so the list must not change while the
        // dialog is showing.
        this.parent.activity.contactAdapter.removeItem(this.position);
        this.parent.activity.alertDialog.dismiss();
    }
}
