/*
 * Closes the activity's error dialog and changes nothing else, neither notes nor the preference
 * flags the receiver writes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ErrorDialogDismissListener implements View.OnClickListener {
    final HistoryNoteActivity activity;

    ErrorDialogDismissListener(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.errorDialog.dismiss();
    }
}
