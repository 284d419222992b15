/*
 * Makes the guide activity's SMS button visible again whenever the popup that carries this
 * listener is dismissed.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class FriendGuideDismissListener implements
		PopupWindow.OnDismissListener {
	final FriendGuideActivity activity;

	FriendGuideDismissListener(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
