/*
 * Closes the pad's privilege dialog without acting on it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	
	final DrawPad pad;
	
	DismissDialogListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onClick(View v) {
		pad.privilegeDialog.dismiss();
	}
}
