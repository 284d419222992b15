/*
 * Cancels the dialog it was built with when the view it is attached to is clicked, leaving the
 * SelectingSortActivity's data untouched.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener3 implements android.view.View.OnClickListener {
    final SelectingSortActivity activity;
    private final Dialog dialog;

    DismissDialogListener3(
            SelectingSortActivity context, Dialog dialog1) {
        activity = context;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
