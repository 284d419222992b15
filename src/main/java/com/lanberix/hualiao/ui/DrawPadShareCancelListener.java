/*
 * Cancel button of the share dialog. It turns the camera button back on, closes the dialog, clears
 * the passed view's background, and recycles the screen bitmap if one is still held.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DrawPadShareCancelListener implements View.OnClickListener {
	final DrawPad pad;
	private final View view;

	DrawPadShareCancelListener(DrawPad drawPad, View view1) {
		super();
		pad = drawPad;
		view = view1;
	}

	
	public final void onClick(View v) {
		pad.cameraButton.setEnabled(true);
		pad.shareDialog.dismiss();
		view.setBackgroundDrawable(null);
		if ((pad.screenBitmap != null) && (!pad.screenBitmap.isRecycled())) {
			pad.screenBitmap.recycle();
			pad.screenBitmap = null;
		}
	}
}
