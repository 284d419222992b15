/*
 * Saves the current drawing as a new local note under the title typed in the dialog, then cancels
 * the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class SaveNoteClickListener implements View.OnClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;
    private final EditText input;

    SaveNoteClickListener(final NoteWriteActivity noteWriteActivity, final Dialog aDialog,
                          final EditText editText) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
        this.input = editText;
    }

    public final void onClick(final View v) {
        // Posting a Thread to the handler calls its run() on the handler's looper, so the save
        // runs on that thread and no new thread is started.
        activity.handler.post(new SaveTitleThread(this, input));
        // These flags are set as soon as the save is posted, before it has run, and they stay set
        // even if the save later fails.
        activity.isDirty = false;
        activity.markSaved();
        dialog.cancel();
    }
}
