/*
 * Soft reference to a cached bitmap that remembers its cache key, so the cache can remove the
 * entry once the bitmap is reclaimed.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

final class BitmapRef extends SoftReference {
	String key;
	final BitmapCache owner;

	public BitmapRef(BitmapCache cache, Bitmap bitmap,
			ReferenceQueue referenceQueue, String key) {
		super(bitmap, referenceQueue);
		this.key = "";
		owner = cache;
		this.key = key;
	}
}
