/*
 * Confirm button of the save-draft dialog: closes the dialog, shows the saving message, then saves
 * the note through the activity.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;

final class SavingConfirmClickListener implements View.OnClickListener {

	SavingConfirmClickListener(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onClick(View view) {
		Log.i("NoteWriteActivity", "-------confirm-------");
		activity.saveDraftDialog.dismiss();
		// The toast is shown before saveNote runs, so it appears even if the save itself fails.
		activity.showToast(R.string.saving_success);
		activity.saveNote();
	}
}
