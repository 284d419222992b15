package com.lanberix.hualiao.ui;

final class AddFriendPopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {
	AddFriendPopupDismissListener(AddFriendActivity addfriendactivity) {
		activity = addfriendactivity;
	}

	/**
	 * On any dismiss, msmButton is shown again; 0 is View.VISIBLE.
	 */
	public final void onDismiss() {
		activity.msmButton.setVisibility(0);
	}

	final AddFriendActivity activity;
}
