/*
 * Discards unsaved changes and reloads the current note's content from noteContent, then cancels
 * the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;

    ReloadClickListener(final NoteWriteActivity noteWriteActivity, final Dialog aDialog) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
    }

    public final void onClick(final View v) {
        // Marking the note saved before the reset means the discarded strokes are not treated as
        // unsaved.
        activity.markSaved();
        activity.resetPaintView();
        activity.loadNoteContent();
        dialog.cancel();
    }

};
