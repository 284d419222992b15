/*
 * Close button for contactPopup; it turns off the popup's focusability, then dismisses it, which
 * also runs any dismiss listener set on it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendPopupCloseListener implements
		android.view.View.OnClickListener {
	AddFriendPopupCloseListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}

	final AddFriendActivity activity;
}
