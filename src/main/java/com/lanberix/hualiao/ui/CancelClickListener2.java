/*
 * Closes the dialog it was built with when clicked; the activity reference is stored but not used
 * here.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;

    CancelClickListener2(final NoteWriteActivity noteWriteActivity, final Dialog aDialog) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
    }

    public final void onClick(final View v) {
        // cancel() runs any cancel listener on the dialog before it dismisses it.
        dialog.cancel();
    }
}
