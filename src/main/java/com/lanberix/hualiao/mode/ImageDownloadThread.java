/*
 * Runs off the calling thread. It streams the response body to the file path the cache assigns to
 * the URL, decodes that file, then reports through the handler. A bitmap enters
 * ImageCache.bitmapCache only after a successful decode.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image into the cache's file, decodes it into the memory cache and hands the
 * bitmap, or null on any failure, to the handler as message.obj.
 */
final class ImageDownloadThread extends Thread {
	private final ImageCache cache;
	private final String imgUrl;
	private final Handler handler;

	ImageDownloadThread(ImageCache cache, String imgUrl, Handler handler) {
		this.cache = cache;
		this.imgUrl = imgUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		String path = cache.getCachedFilePath(imgUrl);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imgUrl).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			// Any status other than 200 skips writing and decoding, which leaves bitmap null and
			// leaves any older file at path untouched.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				OutputStream out = null;
				try {
					out = new FileOutputStream(path);
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					if (out != null) {
						out.close();
					}
					in.close();
				}
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					// A downloaded file that does not decode is removed, so no undecodable file
					// stays at the cached path.
					new File(path).delete();
				} else {
					ImageCache.bitmapCache.put(imgUrl, bitmap);
				}
			}
		} catch (Exception e) {
			// Any exception, including one partway through the copy, deletes the file, so a partly
			// written image is not left behind.
			Log.e("ImageDownloadThread", "download failed: " + imgUrl, e);
			new File(path).delete();
		} catch (OutOfMemoryError e) {
			// Running out of memory empties the whole shared bitmap cache, not just this entry;
			// the handler still receives null.
			ImageCache.clearBitmapCache();
			bitmap = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The message is sent on every path with what set to 0, so the receiver must treat obj as
		// possibly null.
		handler.sendMessage(Message.obtain(handler, 0, bitmap));
	}
}
