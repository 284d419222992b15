/*
 * Countdown for the drawing pad, set to 60 seconds in total with a tick every second.
 */
package com.lanberix.hualiao.ui;

import android.os.CountDownTimer;

final class DrawPadCountdownTimer extends CountDownTimer {
	final DrawPad pad;

	DrawPadCountdownTimer(DrawPad drawPad) {
		super(60000L, 1000L);
		pad = drawPad;
	}

	public final void onFinish() {
	}

	public final void onTick(long l) {
	}
}
