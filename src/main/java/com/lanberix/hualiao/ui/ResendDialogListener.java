/*
 * Calls chooseQuestion with 0 on the pad whichever dialog button was pressed.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class ResendDialogListener implements DialogInterface.OnClickListener {
	
	final DrawPad pad;
	
	ResendDialogListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		pad.chooseQuestion(0);
	}
}
