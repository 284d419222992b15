/*
 * Confirm button of the friend-list delete dialog. It removes the row at the position captured on
 * long press from the list's contact adapter, then dismisses groupDialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteConfirmClickListener2 implements View.OnClickListener {
    final FriendListLongClickListener parent;
    private final int position;

    DeleteConfirmClickListener2(FriendListLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        parent.list.contactAdapter.removeItem(position);
        parent.list.groupDialog.dismiss();
    }
}
