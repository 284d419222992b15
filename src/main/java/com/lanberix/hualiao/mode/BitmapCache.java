/*
 * Decodes and caches bitmaps, catching OutOfMemoryError so that a failed allocation yields null
 * instead of crashing. Static helpers decode resources, files and downscaled share images. The
 * face and avatar helpers prefer hualiao/face.png under the writable external storage root and
 * fall back to a bundled drawable, returning a mutable ARGB_8888 copy. The shared instance keeps
 * generated bitmaps by string key in a weak-keyed map of soft references, and getBitmap rebuilds
 * any entry that was reclaimed.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import com.lanberix.hualiao.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;

public final class BitmapCache {
	/**
	 * Keys are held weakly, so an entry may disappear once no other code holds its key string.
	 * Values are BitmapRef soft references registered with queue.
	 */
	private WeakHashMap cache = new WeakHashMap();
	/**
	 * Receives each BitmapRef once its bitmap is cleared; cleanCache drains it to drop the
	 * matching keys.
	 */
	private ReferenceQueue<?> queue = new ReferenceQueue();
	static BitmapCache instance;

	private BitmapCache() {
	}

	private static Bitmap decodeResource(Resources res, int idd) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			TypedValue value = new TypedValue();
			// Opening through a TypedValue fills in the resource's density, which then becomes the
			// decode target density.
			inputStream = res.openRawResource(idd, value);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inTargetDensity = value.density;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError the method logs, requests a collection and returns null. The
			// finally block closes the stream on every path.
			Log.e("BitmapCache", "OutOfMemoryError decodeResource");
			e.printStackTrace();
			System.gc();

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String pathName) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// Returns null when the file is missing or cannot be decoded, and also after an
			// OutOfMemoryError.
			bitmap = BitmapFactory.decodeFile(pathName, opts);
		} catch (OutOfMemoryError e) {
			Log.e("BitmapCache", "OutOfMemoryError decodeFile");
			e.printStackTrace();
			System.gc();

			bitmap = null;
		}
		return bitmap;
	}

	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}

	/**
	 * Returns the external storage root only when it is mounted and writable; otherwise returns
	 * null.
	 */
	public static String getSdPath() {
		boolean exit = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
			exit = true;

		if (exit)
			// 我的手机读写到文件
			if (Environment.getExternalStorageDirectory().canWrite())
				return Environment.getExternalStorageDirectory().getPath();
			else
				return null;

		return null;
	}

	public static Bitmap getFaceBitmap(Context context) {
		Bitmap bmp = null;
		// If getSdPath returned null, this path reads "null/hualiao/face.png", which decodeFile
		// does not find, so the bundled small avatar is used instead.
		String face = getSdPath() + "/hualiao/face.png";
		Bitmap bitmap;

		try {

			// 用户头像
			bmp = decodeFile(face);
			if (bmp != null) {
				// The copy is mutable ARGB_8888, and the decoded source is recycled so only the
				// returned copy holds pixels.
				bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
				if (!bmp.isRecycled())
					bmp.recycle();
				return bitmap;
			} else if (bmp == null) {
				// 没有用户头像就使用默认头像
				bmp = decodeResource(context.getResources(),
						R.drawable.small_avatar);
				if (bmp != null) {
					bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
					if (!bmp.isRecycled())
						bmp.recycle();
					return bitmap;
				}
			}

		} catch (OutOfMemoryError e) {
			Log.e("BitmapCache",
					"getBitmap(Context context, String key, int id)");
			e.printStackTrace();
			System.gc();

			if (bmp != null && !bmp.isRecycled())
				bmp.recycle();
		}
		return null;

	}

	/**
	 * Same lookup as getFaceBitmap, but falls back to the nml_avatar drawable. Returns null if
	 * both sources fail or memory runs out.
	 */
	public static Bitmap getDefaultAvatar(Context context) {
		Bitmap bmp = null;
		String face = getSdPath() + "/hualiao/face.png";
		Bitmap bitmap = null;
		Log.d("devuser", "getSdPath() + UIHelper.FACE==" + face);
		try {
			bmp = decodeFile(face);
			Log.d("devuser", "bmp==" + bmp);
			if (bmp != null) {
				bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
				if (!bmp.isRecycled())
					bmp.recycle();
				return bitmap;
			}

			if (bmp == null) {
				// 没有用户头像就使用默认头像
				bmp = decodeResource(context.getResources(),
						R.drawable.nml_avatar);
				if (bmp == null)
					return null;
				bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
				if (!bmp.isRecycled())
					bmp.recycle();
				return bitmap;
			}

		} catch (OutOfMemoryError e) {
			Log.e("BitmapCache", "OutOfMemoryError getBitmap(Context context)");
			e.printStackTrace();
			System.gc();

			if (bmp != null && !bmp.isRecycled())
				bmp.recycle();

			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		return null;

	}

	public static Bitmap getShareBitmap(String filePath) {
		if (!(new File(filePath)).exists()) {
			Log.e("BitmapCache", "getShareBitmap file not exists " + filePath);
			return null;
		}

		Bitmap file_bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the dimensions. The second pass decodes at inSampleSize
			// 4, so an 800x600 file comes back as 200x150.
			options.inJustDecodeBounds = true;
			file_bm = BitmapFactory.decodeFile(filePath, options);

			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 4;
			options.inJustDecodeBounds = false;
			file_bm = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			Log.e("BitmapCache", "getShareBitmap OutOfMemoryError-- "
					+ filePath);

			return null;
		}

		return file_bm;
	}

	/**
	 * Returns the cached bitmap while its soft reference holds and it is width x height. Otherwise
	 * it creates and caches a new width x height bitmap, so both must be positive.
	 */
	public final Bitmap getBitmap(String key, int width, int height) {
		Bitmap bitmap = null;
		try {
			BitmapRef bitref = null;
			if (cache.containsKey(key)) {
				bitref = (BitmapRef) cache.get(key);
				bitmap = (Bitmap) bitref.get();
			}
			if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
				bitmap = null;
				// The array starts zeroed, so the mask keeps zero and each pixel becomes
				// 0x1e000000, black at alpha 0x1e. A 2x3 request fills six such pixels.
				if ("garymap".equals(key)) {
					int twoSize = width * height;
					int[] colors = new int[twoSize];
					int mask = 0xffffff;
					for (int i = 0; i < colors.length; i++) {
						colors[i] = (colors[i] & mask) | 0x1e000000;// 透明度 0x1e
					}
					bitmap = Bitmap.createBitmap(colors, width, height,
							Bitmap.Config.ARGB_8888);
				} else {
					// Other keys get a blank ARGB_8888 bitmap, which starts fully transparent.
					bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
				}

				// Storing replaces any previous entry under the key, so a size mismatch rebuilds
				// and overwrites the cache slot.
				putBitmap(bitmap, key);
			}
		} catch (OutOfMemoryError e) {
			Log.e("BitmapCache",
					"getBitmap(String key, int screenw, int screenh)");
			e.printStackTrace();
			System.gc();

			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			bitmap = null;
		}
		return bitmap;
	}

	public final void putBitmap(Bitmap bitmap, String key) {
		removeBitmap(key);
		BitmapRef ref = new BitmapRef(this, bitmap, queue, key);
		cache.put(key, ref);
	}

	public final void removeBitmap(String key) {
		if (cache.containsKey(key))
			cache.remove(key);
	}

	public final void cleanCache() {
		// Drops keys whose bitmaps were already cleared, then empties the whole map and asks the
		// VM to collect and run finalizers.
		while (true) {
			BitmapRef bitmapref = (BitmapRef) queue.poll();
			if (bitmapref == null)
				break;
			cache.remove(bitmapref.key);
		}
		cache.clear();
		System.gc();
		System.runFinalization();
	}

}
