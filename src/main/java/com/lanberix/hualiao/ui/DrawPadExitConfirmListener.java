package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

/**
 * Chooses the last word of the round, whatever i is.
 */
final class DrawPadExitConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final DrawPad pad;

	DrawPadExitConfirmListener(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	public final void onClick(DialogInterface dialog, int i) {
		pad.chooseQuestion(pad.questions.size() - 1);
	}

}
