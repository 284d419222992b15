/*
 * Button handler for the exit-confirm dialog. It closes the dialog and finishes the activity, and
 * first saves the note locally when the dialog was reporting a failed submit.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;

final class ResultDialogClickListener implements View.OnClickListener {
    ResultDialogClickListener(NoteWriteActivity act, int m) {
        this.activity = act;
        // The string resource id the dialog was shown with decides what the button does.
        this.msg = m;
    }

    final NoteWriteActivity activity;
    private final int msg;

    @Override
    public final void onClick(View v) {
        activity.exitConfirmDialog.dismiss();
        // Only the failure message triggers a local save; the success message, as shown by
        // SaveSuccessRunnable, just closes.
        if (msg == R.string.submit_note_failed) {
            activity.saveNote();
        }
        activity.finish();
    }

}
