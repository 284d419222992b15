package com.lanberix.hualiao.ui;

import android.view.View;

final class HideHelpClickListener implements View.OnClickListener {
	final FriendGuideActivity activity;

	HideHelpClickListener(FriendGuideActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View view) {
		// Clears the popup's focusability, then closes it.
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
