/*
 * Second step of posting a status that has a file. When the upload reply arrives, a JSON body
 * whose status is "0" yields the file's url, and the status is then posted through
 * ShareService.postStatus with the saved endpoint id, text and listener. Any other status, JSON
 * that cannot be parsed, or a missing key passes the raw reply to onFailure.
 */
package com.a.a.a.a.share;

import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadCallback implements ResultListener {
	final ShareService service;
	private final String epId;
	private final String content;
	private final ResultListener listener;

	FileUploadCallback(final ShareService service,
			final String epId, final String message,
			final ResultListener callback) {
		this.service = service;
		this.epId = epId;
		this.content = message;
		this.listener = callback;
	}

	@Override
	public final void onFailure(final String message) {
		Logger.logInfo("ShareService", "file upload failed,message = "
				+ message);
		this.listener.onFailure(message);
	}

	@Override
	public final void onSuccess(final String result) {
		try {
			Logger.logInfo("ShareService", "file upload complete,result = "
					+ result);
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				String fileUrl = json.getString("url");
				this.service.postStatus(this.epId, this.content,
						fileUrl, this.listener);
			} else {
				this.listener.onFailure(result);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			this.listener.onFailure(result);
		}
	}
}
