/*
 * When a DrawPad dialog is cancelled, this turns the camera button back on and recycles the held
 * screen bitmap. A bitmap that is null or already recycled is skipped, and the field is then set
 * to null.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class DrawPadCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final DrawPad pad;

	DrawPadCancelListener(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	
	public final void onCancel(DialogInterface dialog) {
		pad.cameraButton.setEnabled(true);
		if ((pad.screenBitmap != null) && (!pad.screenBitmap.isRecycled())) {
			pad.screenBitmap.recycle();
			pad.screenBitmap = null;
		}
	}
}
