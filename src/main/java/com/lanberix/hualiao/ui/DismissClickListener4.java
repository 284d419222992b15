/*
 * Closes the clear-paint dialog when clicked.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissClickListener4 implements View.OnClickListener {
    final NoteWriteActivity activity;

    DismissClickListener4(NoteWriteActivity noteWriteActivity) {
        this.activity = noteWriteActivity;
    }

    public final void onClick(final View v) {
        activity.clearPaintDialog.dismiss();
    }
}
