package com.quatabex;

import java.io.File;
import java.net.URLConnection;

/**
 * Content type of a file to upload, from its name.
 */
public final class MimeTypes {

	private MimeTypes() {
	}

	public static String getMimeType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type != null ? type : "application/octet-stream";
	}
}
