/*
 * Shows the no_total string as a long toast on the pad when the runnable runs.
 */
package com.lanberix.hualiao.ui;

import android.widget.Toast;

import com.lanberix.hualiao.R;

final class NoTotalToastTask implements Runnable {
	
	final DrawPad pad;
	
	NoTotalToastTask(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void run() {
		Toast.makeText(pad, R.string.no_total, Toast.LENGTH_LONG).show();
	}
}
