/*
 * Cancel button of the save-draft dialog: closes the dialog and finishes the activity without
 * saving anything.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.view.View;

final class SavingCancelClickListener implements View.OnClickListener {

	SavingCancelClickListener(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onClick(View v) {
		Log.i("NoteWriteActivity", "-------cancel-------");
		// The dialog is dismissed before finish so it is not left attached to a finishing
		// activity.
		activity.saveDraftDialog.dismiss();
		activity.finish();
	}
}
