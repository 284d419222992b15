/*
 * Closes the activity's contact popup when clicked, turning off its focus first.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCloseClickListener3 implements View.OnClickListener {

	PopupCloseClickListener3(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onClick(View v) {
		// Focus is switched off before dismissing, so the popup is no longer focusable once it is
		// gone.
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}

}
