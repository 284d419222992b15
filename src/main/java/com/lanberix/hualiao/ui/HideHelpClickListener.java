/*
 * Closes the contact popup on click, turning off its focusability first so it stops taking input.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HideHelpClickListener implements View.OnClickListener {
	final FriendGuideActivity activity;

	HideHelpClickListener(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
