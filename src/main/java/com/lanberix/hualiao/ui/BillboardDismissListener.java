package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

/*
 * Shows the SMS button again when the popup window is dismissed.
 */
final class BillboardDismissListener implements PopupWindow.OnDismissListener {

	/* * The activity.
	 */
	final BillboardActivity activity;
	BillboardDismissListener(BillboardActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		// Runs on every dismissal of the popup, so the SMS button comes back however the popup was
		// closed.
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
