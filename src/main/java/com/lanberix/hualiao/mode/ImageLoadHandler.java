/*
 * Passes the bitmap in message.obj to the callback on this handler's thread; message.what is
 * ignored and the cache reference is not used here.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	private final BitmapCallback callback;
	final ImageCache cache;

	ImageLoadHandler(ImageCache imageCache, BitmapCallback bitmapCallback) {
		cache = imageCache;
		callback = bitmapCallback;
	}

	@Override
	public final void handleMessage(Message message) {
		Bitmap bitmap = (Bitmap) message.obj;
		callback.onBitmapLoaded(bitmap);
	}

}
