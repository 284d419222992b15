/*
 * Timer task that closes the pad's progress dialog with closeProgressDialog(true), but only when
 * that dialog exists and is showing.
 */
package com.lanberix.hualiao.ui;

import java.util.TimerTask;

final class DrawPadDismissTimerTask extends TimerTask {

	final DrawPad pad;

	DrawPadDismissTimerTask(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	public final void run() {
		if (pad.progressDialog != null && pad.progressDialog.isShowing())
			pad.closeProgressDialog(true);
	}
}
