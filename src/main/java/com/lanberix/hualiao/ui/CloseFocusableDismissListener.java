/*
 * Closes the pad's contact popup, clearing its focusable flag before dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CloseFocusableDismissListener implements View.OnClickListener {
	
	final DrawPad pad;
	
	CloseFocusableDismissListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onClick(View v) {
		pad.contactPopup.setFocusable(false);
		pad.contactPopup.dismiss();
	}
}
