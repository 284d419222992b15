/*
 * Click handler that closes the note list's errorDialog, the dialog whose showing state
 * NoteListBroadcastReceiver checks before it reports a storage error.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissNoteDialogListener implements View.OnClickListener {
    final PersonalNoteListActivity activity;

    DismissNoteDialogListener(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.errorDialog.dismiss();
    }
}
