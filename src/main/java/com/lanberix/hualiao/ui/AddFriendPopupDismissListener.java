/*
 * Popup dismiss callback for AddFriendActivity; it changes only the button's visibility and keeps
 * any icon AddFriendHandler has set.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendPopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {
	AddFriendPopupDismissListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * On any dismiss, msmButton is shown again.
	 */
	public final void onDismiss() {
		activity.msmButton.setVisibility(View.VISIBLE);
	}

	final AddFriendActivity activity;
}
