/*
 * Posts text statuses, optionally with a picture, through one lazily created service. uploadStatus
 * is the entry point: with a non-empty file path, it uploads the file to /fs/upload and lets
 * FileUploadCallback post the status with the returned URL. Without one, it posts the status
 * straight away. Both requests carry the token added by putToken and run on the inherited adapter.
 */
package com.a.a.a.a.share;

import com.sdk.open.platform.client.capability.CapabilityBase;
import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.rentarex.HttpRequest;
import com.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ShareService extends CapabilityBase {
	private static ShareService instance = null;

	private ShareService() {
	}

	public static ShareService getInstance() {
		if (instance == null) {
			instance = new ShareService();
		}
		return instance;
	}

	final void postStatus(final String epId, final String message,
			final String picUrl, final ResultListener callback) {
		final HttpRequest req = new HttpRequest();
		req.setMethod("POST");
		final Map<String, String> params = new HashMap<String, String>();
		putToken(params);
		// A null or empty epId is sent as "default" and null text as an empty string, and pic is
		// left out when no URL is given.
		params.put("ep_id", (epId == null) || (epId.equals("")) ? "default"
				: epId);
		params.put("content", message == null ? "" : message);
		if ((picUrl != null) && (!picUrl.equals(""))) {
			params.put("pic", picUrl);
		}
		req.setParams(params);
		req.setUrl(baseUrl() + "/share/statuses/upload");
		Logger.logInfo("ShareService-->statusUpload", req.toString());
		this.adapter.execute(req, callback);
	}

	public final void uploadFile(final String filePath,
			final ResultListener callback) {
		final HttpRequest req = new HttpRequest();
		req.setMethod("POST");
		final HashMap<String, String> params = new HashMap<String, String>();
		putToken(params);
		req.setParams(params);
		req.setFilePath(filePath);
		req.setUrl(baseUrl() + "/fs/upload");
		Logger.logInfo("ShareService-->fileUpload", req.toString());
		this.adapter.execute(req, callback);
	}

	public final void uploadStatus(final String epId, final String message,
			final String fileUrl, final ResultListener callback) {
		// With a file, upload it first and post the status with its URL
		if ((fileUrl != null) && (!fileUrl.equals(""))) {
			// The fileUrl argument is passed on as the local path of the file to upload.
			uploadFile(fileUrl, new FileUploadCallback(this, epId, message,
					callback));
		} else {
			postStatus(epId, message, null, callback);
		}
	}
}
