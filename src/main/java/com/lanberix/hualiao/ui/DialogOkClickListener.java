package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Confirm button of the clear-paint dialog: closes the dialog, then wipes the drawing through
 * resetPaintView.
 */
final class DialogOkClickListener implements View.OnClickListener {
	DialogOkClickListener(NoteWriteActivity act) {
		this.activity= act;
	}
	final NoteWriteActivity activity;

	@Override
	public final void onClick(View v) {
		activity.clearPaintDialog.dismiss();
		activity.resetPaintView();
	}

}
