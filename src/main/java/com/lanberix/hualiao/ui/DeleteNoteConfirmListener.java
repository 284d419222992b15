/*
 * Confirm button of the delete dialog. It removes the row at the position captured when the dialog
 * was built from contactAdapter, then closes popDialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteNoteConfirmListener implements View.OnClickListener {
    final NoteLongClickListener2 parent;
    private final int position;

    DeleteNoteConfirmListener(NoteLongClickListener2 acl2, int i) {
        this.parent = acl2;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        this.parent.activity.contactAdapter.removeItem(this.position);
        this.parent.activity.popDialog.dismiss();
    }
}
