/*
 * Confirm button of the close-chat dialog. It removes the row at the position captured on long
 * press from the activity's contact adapter, then dismisses the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmDeleteClickListener2 implements View.OnClickListener {
    final ChatLongClickListener parent;
    private final int position;

    ConfirmDeleteClickListener2(ChatLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.contactAdapter.removeItem(position);
        parent.activity.dialog.dismiss();
    }
}
