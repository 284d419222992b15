package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Button handler that only closes the activity's commit-note dialog, leaving the drawing and any
 * entered title untouched.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(NoteWriteActivity act) {
        this.activity = act;
    }
    
    final NoteWriteActivity activity;

    @Override
    public final void onClick(View v) {
        activity.commitNoteDialog.dismiss();
    }
}
