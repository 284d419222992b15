/*
 * Receives an asynchronously loaded bitmap for the current contact's avatar and shows it on the
 * pad's face button.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;

import com.lanberix.hualiao.mode.BitmapCallback;

final class AvatarLoadCallback implements BitmapCallback {
	
	final ChatServiceConnection owner;
	
	AvatarLoadCallback(ChatServiceConnection s) {
		owner = s;
	}
	
	public final void onBitmapLoaded(Bitmap b) {
		owner.pad.faceButton.setImageBitmap(b);
	}
}
