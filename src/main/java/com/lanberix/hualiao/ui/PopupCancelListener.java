/*
 * Closes the contact popup from its cancel button, turning off its focusability first; dismissing
 * also fires any dismiss listener set on the popup.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {
    final NoteCommentActivity activity;

	PopupCancelListener(NoteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
