/*
 * Sets the activity's msm view to VISIBLE each time the popup this listener is registered on
 * closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener6 implements PopupWindow.OnDismissListener {
	final HistoryNoteActivity activity;

	PopupDismissListener6(HistoryNoteActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		activity.msm.setVisibility(View.VISIBLE);
	}
}
