package com.lanberix.hualiao.mode;

import android.net.Uri;

/**
 * Holds one file picked for sending: selection state, path or uri, name, type and remote URL.
 */
public final class SendFileInfo {
	private boolean selected;

	private String path;

	private Uri uri;

	private String name;

	private String mimeType;

	private String fileUrl;

	private boolean uploaded;

	/**
	 * @return the selected
	 */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the path
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the uri
	 */
	public final Uri getUri() {
		return uri;
	}

	/**
	 * @param uri
	 *            the uri to set
	 */
	public final void setUri(Uri uri) {
		this.uri = uri;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the mimeType
	 */
	public final String getMimeType() {
		return mimeType;
	}

	/**
	 * @param mimeType
	 *            the mimeType to set
	 */
	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * @return the fileUrl
	 */
	public final String getFileUrl() {
		return fileUrl;
	}

	/**
	 * @param fileUrl
	 *            the fileUrl to set
	 */
	public final void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public final boolean isUploaded() {
		return uploaded;
	}

	/**
	 * Afterwards isUploaded returns false.
	 */
	public final void clearUploaded() {
		uploaded = false;
	}

}
