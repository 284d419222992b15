/*
 * Shows the SMS button again whenever the pad's popup window is dismissed.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final DrawPad pad;
	
	PopupDismissListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onDismiss() {
		pad.smsButton.setVisibility(View.VISIBLE);
	}
}
