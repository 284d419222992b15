/*
 * Shows one fixed text as a long toast on the pad when the runnable runs.
 */
package com.lanberix.hualiao.ui;

import android.widget.Toast;

final class PurchaseFailedTask implements Runnable {
	
	final DrawPad pad;
	
	PurchaseFailedTask(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void run() {
		Toast.makeText(pad, "\u8ba2\u8d2d\u5931\u8d25", Toast.LENGTH_LONG).show();
	}
}
