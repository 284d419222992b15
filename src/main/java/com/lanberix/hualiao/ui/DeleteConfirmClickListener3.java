/*
 * Confirm button of the long-press delete dialog. It removes the pressed row from the contact list
 * adapter, using the position captured when the long press happened, then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteConfirmClickListener3 implements View.OnClickListener {
    final HistoryNoteLongClickListener parent;
    private final int position;

    DeleteConfirmClickListener3(
            HistoryNoteLongClickListener parent,
            int position) {
        this.parent = parent;
        this.position = position;
    }

    public final void onClick(View view) {
        parent.activity.contactlistadapter.removeItem(position);
        parent.activity.loadingDialog.dismiss();
    }
}
