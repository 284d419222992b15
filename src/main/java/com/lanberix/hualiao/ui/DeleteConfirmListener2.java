/*
 * Removes the long-pressed contact row from the adapter, then closes the delete dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteConfirmListener2 implements View.OnClickListener {
    final ItemLongClickDialogListener listener;
    /**
     * The position is fixed when the dialog is built, so it points at whatever row holds that
     * index when the confirm button is pressed.
     */
    private final int position;

    DeleteConfirmListener2(final ItemLongClickDialogListener listener,
                           final int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        listener.activity.contactAdapter.removeItem(position);
        listener.activity.deleteDialog.dismiss();
    }
}
