/*
 * Turns the token endpoint's JSON reply into a result for the caller's listener. When the ret
 * field is "0", access_token and expires_in are stored in static AppContext fields and the token
 * is passed to onSuccess. Any other ret, or a body that is not JSON, ends in onFailure.
 */
package com.a.a.a.a.common;

import com.sdk.open.platform.client.capability.adapter.ResultListener;
import com.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenCallback implements ResultListener {
	final AppContext service;
	private final ResultListener listener;

	TokenCallback(final AppContext service,
			final ResultListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public final void onFailure(final String message) {
		Logger.logInfo("CommonService", "onError,message=" + message);
		this.listener.onFailure(message);
	}

	@Override
	public final void onSuccess(final String message) {
		// The response body carries the access token, so it is not logged
		Logger.logInfo("CommonService", "onComplete");
		try {
			JSONObject json = new JSONObject(message);
			String ret = json.optString("ret");
			// optString gives an empty string for an absent key, so a reply with no ret reaches
			// onFailure with an empty message.
			if ((ret != null) && (ret.equals("0"))) {
				String accessToken = json.optString("access_token");
				String expiresIn = json.optString("expires_in");
				Logger.logInfo("CommonService", "onComplete,expires_in="
						+ expiresIn);
				AppContext.token = accessToken;
				AppContext.fallbackToken = expiresIn;
				this.listener.onSuccess(AppContext.token);
			} else {
				Logger.logInfo("CommonService", "onComplete,ret=" + ret);
				this.listener.onFailure(ret);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			this.listener.onFailure("invalid response");
		}
	}
}
