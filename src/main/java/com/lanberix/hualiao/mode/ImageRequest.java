/*
 * Pairs a URL, null at first, with an ImageCache reference.
 */
package com.lanberix.hualiao.mode;

import java.net.URL;

public final class ImageRequest {

	URL url;

	public ImageRequest(ImageCache imageCache) {
		cache = imageCache;
		url = null;
	}

	final ImageCache cache;
}
