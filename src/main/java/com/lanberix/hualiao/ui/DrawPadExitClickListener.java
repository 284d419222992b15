package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

/**
 * Chooses the second word of the round, whichever button i was pressed.
 */
final class DrawPadExitClickListener implements
		android.content.DialogInterface.OnClickListener {
	final DrawPad pad;

	DrawPadExitClickListener(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	
	public final void onClick(DialogInterface dialog, int i) {
		pad.chooseQuestion(1);
	}
}
