/*
 * Runs after a successful submit: closes the progress dialog if it is open, then shows the exit
 * dialog with the success message.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;

final class SaveSuccessRunnable implements Runnable {

	SaveSuccessRunnable(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void run() {
		// The check skips dismissing a dialog that was already closed.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showExitConfirmDialog(R.string.submit_note_success);
	}

}
