/*
 * A TimerTask that closes the activity's progress dialog when one exists and is still showing. It
 * runs on the Timer's own thread, not the UI thread.
 */
package com.lanberix.hualiao.ui;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final NoteCommentActivity activity;

	RefreshTimerTask(NoteCommentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.dismissProgressDialog();
		}
	}

}
