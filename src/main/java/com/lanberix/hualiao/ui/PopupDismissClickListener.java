/*
 * Closes the activity's contact popup, first clearing its focusable flag.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
	final BillboardActivity activity;

	PopupDismissClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.contactPopup.setFocusable(false);
		this.activity.contactPopup.dismiss();
	}
}
