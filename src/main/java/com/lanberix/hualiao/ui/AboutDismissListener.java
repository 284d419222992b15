/*
 * Makes the activity's SMS button visible again whenever the popup that carries this listener is
 * dismissed.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class AboutDismissListener implements PopupWindow.OnDismissListener {
	final AboutActivity activity;

	AboutDismissListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		this.activity.smsButton.setVisibility(View.VISIBLE);
	}
}
