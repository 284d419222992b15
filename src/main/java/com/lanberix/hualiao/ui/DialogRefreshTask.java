/*
 * Timer task that closes the activity's progress dialog if it is still showing; it runs on the
 * timer's own thread, not the UI thread.
 */
package com.lanberix.hualiao.ui;

import java.util.TimerTask;

final class DialogRefreshTask extends TimerTask {
	final BillboardActivity activity;

	DialogRefreshTask(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing()))
			BillboardActivity.dismissProgressDialog(this.activity);
	}
}
