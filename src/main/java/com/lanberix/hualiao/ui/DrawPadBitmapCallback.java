/*
 * Callback that DrawPadHandler case 6 passes to ImageCache.loadBitmap. It puts the loaded bitmap
 * on the pad's face button.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;

import com.lanberix.hualiao.mode.BitmapCallback;

final class DrawPadBitmapCallback implements BitmapCallback {
	final DrawPadHandler handler;

	DrawPadBitmapCallback(DrawPadHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onBitmapLoaded(Bitmap bitmap) {
		handler.pad.faceButton.setImageBitmap(bitmap);
	}
}
