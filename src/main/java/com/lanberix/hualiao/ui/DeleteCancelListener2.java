/*
 * Closes the delete dialog that ItemLongClickDialogListener stored on the activity, without
 * removing anything.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteCancelListener2 implements View.OnClickListener {
    final ItemLongClickDialogListener listener;

    DeleteCancelListener2(final ItemLongClickDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        listener.activity.deleteDialog.dismiss();
    }
}
