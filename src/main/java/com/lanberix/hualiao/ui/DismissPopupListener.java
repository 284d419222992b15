/*
 * Closes the SD card error dialog shown by the pad.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
	
	final DrawPad pad;
	
	DismissPopupListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onClick(View v) {
		pad.sdcardErrorDialog.dismiss();
	}
}
