/*
 * Closes the storage-error dialog opened by NoteWriteReceiver when a save to the SD card fails.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SecondDialogDismissClickListener implements View.OnClickListener {
    SecondDialogDismissClickListener(NoteWriteActivity act) {
        this.activity = act;
    }
    final NoteWriteActivity activity;

    @Override
    public final void onClick(View v) {
        activity.sdcardErrorDialog.dismiss();
    }
}
