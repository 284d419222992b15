package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

/**
 * Makes the same call as DrawPadExitClickListener: access$4300 with 1, whatever i is.
 */
final class DrawPadExitConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final DrawPad pad;

	DrawPadExitConfirmListener(DrawPad drawpad) {
		super();
		pad = drawpad;
	}

	public final void onClick(DialogInterface dialog, int i) {
		pad.chooseQuestion(1);
	}

}
