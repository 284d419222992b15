/*
 * Whenever the popup it is registered on closes, for any reason, the activity's msmButton becomes
 * visible again.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddAttachPopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {
	AddAttachPopupDismissListener(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	public final void onDismiss() {
		activity.msmButton.setVisibility(View.VISIBLE);
	}

	final AddAttachActivity activity;
}
