/*
 * Receives the bitmap ImageLoadHandler takes from a message.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);

}
