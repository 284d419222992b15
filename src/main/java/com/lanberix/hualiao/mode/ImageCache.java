/*
 * Loads bitmaps by URL through two levels: a memory map keyed by the URL string, then a file under
 * cacheDir named by the URL's last path segment. On a miss in both, a download thread is started
 * and null is returned; the result later reaches the caller's callback through ImageLoadHandler.
 * The map is static, so every instance shares it, and clearBitmapCache empties it from anywhere.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ImageCache {

	static ImageCache instance = null;

	/**
	 * Keys are held weakly, so an entry can disappear once nothing else references that URL
	 * string; the bitmap values are held strongly.
	 */
	static WeakHashMap bitmapCache = new WeakHashMap();

	String cacheDir = null;

	private ImageCache() {
		// cacheDir is always null at this point, so the path is always built from
		// BitmapCache.getSdPath() plus the fixed subdirectory.
		if (cacheDir == null) {
			cacheDir = new StringBuilder(
					String.valueOf(BitmapCache.getSdPath()))
					.append("/hualiao/fileface/").toString();
		}
		File df = new File(cacheDir);
		if (!df.exists()) {
			df.mkdirs();
		}
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Recycles every non-null bitmap still in the map, then empties it; callers still holding one
	 * of these bitmaps are left with a recycled bitmap.
	 */
	public static void clearBitmapCache() {
		Collection bitmaps = bitmapCache.values();
		System.gc();
		Iterator i = bitmaps.iterator();
		while (i.hasNext()) {
			Bitmap bitmap = (Bitmap) i.next();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmapCache.clear();
	}

	public final Bitmap loadBitmap(String imgUrl, BitmapCallback callback) {
		// A null or empty URL returns null at once and starts no download.
		if (imgUrl != null && !imgUrl.equals("")) {
			if (bitmapCache.containsKey(imgUrl)) {
				Bitmap bmp = (Bitmap) bitmapCache.get(imgUrl);
				Log.i("AsyncImageLoader", (new StringBuilder("imageCache bmp ==> "))
						.append(bmp).toString());
				// A null or recycled value is dropped and the lookup falls through to the file
				// cache.
				if (bmp == null || bmp.isRecycled()) {
					bitmapCache.remove(imgUrl);
				} else {
					return bmp;
				}
			}
			// Example: "a/b/c.png" maps to cacheDir + "c.png"; a URL with no slash is used whole
			// as the file name.
			String fileName = imgUrl;
			if (imgUrl.contains("/"))
				fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			File cachedFile = new File((new StringBuilder(String
					.valueOf(cacheDir))).append(fileName).toString());
			if (cachedFile.exists()) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// A bounds-only decode reads the header without allocating pixels; outHeight of -1
				// means the file did not decode, so it is deleted and fetched again.
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(new StringBuilder(String
						.valueOf(cacheDir)).append(fileName).toString(), op);
				if (op.outHeight != -1) {
					Log.i("AsyncImageLoader",
							(new StringBuilder("File Exists ==>")).append(
									cacheDir).append(fileName).toString());
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory
								.decodeFile(new StringBuilder(String
										.valueOf(cacheDir)).append(fileName)
										.toString());
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						// Out of memory recycles every cached bitmap; null is then stored and
						// returned, and the next lookup removes that null and retries the file.
						clearBitmapCache();
						bitmap = null;
					} catch (Exception e) {
						e.printStackTrace();
						bitmap = null;
					}
					Log.i("AsyncImageLoader",
							(new StringBuilder("return bitmap==>")).append(
									bitmap).toString());
					if (bitmapCache.containsKey(imgUrl))
						bitmapCache.remove(imgUrl);
					bitmapCache.put(imgUrl, bitmap);
					return bitmap;
				} else {
					Log.e("AsyncImageLoader", (new StringBuilder(
							"op.outHeight==-1==>")).append(cacheDir)
							.append(fileName).toString());
					cachedFile.delete();
				}
			}
			// The handler is created on the thread calling loadBitmap, so that thread needs a
			// Looper, and the callback later runs on it.
			ImageLoadHandler mHandler = new ImageLoadHandler(this, callback);
			ImageDownloadThread mDownloadThread = new ImageDownloadThread(this, imgUrl, mHandler);
			mDownloadThread.start();
			return null;
		} else {
			Log.e("AsyncImageLoader", "imageURL is null!");
			return null;
		}
	}

	/**
	 * True only for a non-empty file under the same name mapping loadBitmap uses; the memory map
	 * is not checked.
	 */
	public final boolean isCached(String imgUrl) {
		File df;
		if (imgUrl.contains("/"))
			df = new File((new StringBuilder(String.valueOf(cacheDir)))
					.append(imgUrl.substring(imgUrl.lastIndexOf("/") + 1))
					.toString());
		else
			df = new File((new StringBuilder(String.valueOf(cacheDir)))
					.append(imgUrl).toString());
		if (df.exists() && df.length() > 0L) {
			Log.d("AsyncImageLoader",
					(new StringBuilder("ifURLExises exists url==")).append(
							imgUrl).toString());
			return true;
		} else {
			Log.d("AsyncImageLoader",
					(new StringBuilder("ifURLExises not exists url==")).append(
							imgUrl).toString());
			return false;
		}
	}

	/**
	 * Returns the file path loadBitmap reads for this URL, whether or not the file exists.
	 */
	public final String getCachedFilePath(String imgUrl) {
		if (imgUrl.contains("/"))
			return (new StringBuilder(String.valueOf(cacheDir)))
					.append(imgUrl.substring(imgUrl.lastIndexOf("/") + 1))
					.toString();
		else
			return (new StringBuilder(String.valueOf(cacheDir))).append(imgUrl)
					.toString();
	}

	/**
	 * Decodes the cached file directly, neither reading nor filling the memory map; a missing or
	 * undecodable file, or out of memory, gives null.
	 */
	public final Bitmap decodeCachedBitmap(String imgUrl) {
		String fileName = imgUrl;
		if (imgUrl.contains("/"))
			fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		String filePathName = (new StringBuilder(String.valueOf(cacheDir)))
				.append(fileName).toString();
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePathName);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
}
