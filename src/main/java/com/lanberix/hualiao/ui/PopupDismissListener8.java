/*
 * Makes the sms button visible again whenever the popup this is registered on is dismissed,
 * whatever closed it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener8 implements PopupWindow.OnDismissListener {
    final NoteCommentActivity activity;

	PopupDismissListener8(NoteCommentActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		activity.smsButton.setVisibility(View.VISIBLE);
	}
}
