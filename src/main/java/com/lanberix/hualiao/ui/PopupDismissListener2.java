/*
 * Dismiss callback for a FeedbackActivity popup; it makes the SMS button visible again once the
 * popup closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final FeedbackActivity activity;

	PopupDismissListener2(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
