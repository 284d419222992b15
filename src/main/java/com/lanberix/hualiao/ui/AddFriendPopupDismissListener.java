package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendPopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {
	AddFriendPopupDismissListener(AddFriendActivity addfriendactivity) {
		activity = addfriendactivity;
	}

	/**
	 * On any dismiss, msmButton is shown again.
	 */
	public final void onDismiss() {
		activity.msmButton.setVisibility(View.VISIBLE);
	}

	final AddFriendActivity activity;
}
