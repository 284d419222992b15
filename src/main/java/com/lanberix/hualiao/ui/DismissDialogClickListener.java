package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final BillboardActivity activity;

	DismissDialogClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the error dialog; errorDialog must already be set.
	 */
	public final void onClick(View view) {
		this.activity.errorDialog.dismiss();
	}
}
