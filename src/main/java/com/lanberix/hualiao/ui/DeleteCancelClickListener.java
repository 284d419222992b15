/*
 * Cancel button of the friend-list delete dialog: it only dismisses the list's groupDialog and
 * leaves the contacts unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
    final FriendListLongClickListener parent;

    DeleteCancelClickListener(FriendListLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.list.groupDialog.dismiss();
    }
}
