/*
 * Closes the activity's clean dialog without deleting anything, so every note list and loaded flag
 * stays as it was.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CleanDialogDismissListener implements View.OnClickListener {
    final HistoryNoteActivity activity;

    CleanDialogDismissListener(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.cleanDialog.dismiss();
    }
}
