/*
 * Opens files from the image cache for other apps or views that hold a content URI. openFile is
 * the only real operation; the other provider methods return null or 0.
 */
package com.lanberix.hualiao.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lanberix.hualiao.mode.ImageCache;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the cached avatar images read only: CONTENT_URI/&lt;avatar id&gt; opens the file of that
 * name in the image cache.
 */
public class AvatarProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.lanberix.hualiao.providers.avatarprovider");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// A URI with no path yields null and is rejected as not found; otherwise only the last
		// segment counts, so any earlier segments are ignored.
		String id = uri.getLastPathSegment();
		if (id == null) {
			throw new FileNotFoundException(uri.toString());
		}
		// The same cache lookup that ImageDownloadThread uses with a URL, here given the avatar
		// id.
		File file = new File(ImageCache.getInstance().getCachedFilePath(id));
		// The requested mode is ignored, and the file is always read-only. A missing file makes
		// ParcelFileDescriptor.open throw FileNotFoundException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
