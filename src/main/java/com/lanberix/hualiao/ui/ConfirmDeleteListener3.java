/*
 * Confirms a delete from the long-press dialog. It removes the item at the position captured when
 * the dialog was built from the contact adapter, then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmDeleteListener3 implements android.view.View.OnClickListener {
    final SortItemLongClickListener owner;
    private final int position;

    ConfirmDeleteListener3(
            SortItemLongClickListener listener, int i) {
        owner = listener;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.contactAdapter.removeItem(position);
        owner.activity.confirmDialog.dismiss();
    }
}
