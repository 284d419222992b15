package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

/*
 * Shows the SMS button again when the popup window is dismissed.
 */
final class CollectPopupDismissListener implements PopupWindow.OnDismissListener {
	
	/**
	 * The activity.
	 */
	final CollectActivity activity;
	
	/* * Constructor of CollectPopupDismissListener.
	 */
	CollectPopupDismissListener(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		// Runs on every dismissal, so the SMS button reappears however the popup is closed.
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
