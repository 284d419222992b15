/*
 * Shows the SMS button again whenever the contact popup closes, by any means.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener11 implements PopupWindow.OnDismissListener {

	PopupDismissListener11(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onDismiss() {
		// This covers every dismissal of the popup, including ones that no button listener
		// handles.
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
