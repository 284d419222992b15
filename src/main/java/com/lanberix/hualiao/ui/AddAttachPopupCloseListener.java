/*
 * Closes contactPopup on click, turning off its focusability before dismissing it; dismiss also
 * runs any dismiss listener set on the popup.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddAttachPopupCloseListener implements
		android.view.View.OnClickListener {
	final AddAttachActivity activity;

	AddAttachPopupCloseListener(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	public final void onClick(View view) {
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
