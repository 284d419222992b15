/*
 * Close button for FeedbackActivity's contact popup: it first makes the popup non-focusable, then
 * dismisses it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener
{
	final FeedbackActivity activity;

	PopupCloseClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
