/*
 * Drives a browser-based authorization inside a WebView that the caller supplies. create stores
 * the endpoint id, app key, secret and redirect URL. authorize then loads the platform's auth
 * page, passing those values and the current platform token as query parameters, and installs an
 * OAuth2WebViewClient. That client fills in the token, user id, error fields and state, then calls
 * the listener. Fields without private are written directly by that client from the same package.
 */
package com.a.a.a.a.oauth;

import android.webkit.WebView;

import com.sdk.open.platform.client.capability.CapabilityBase;
import com.log.Logger;
import com.quatabex.OrderedBundle;
import com.quatabex.UrlCodec;

public final class OAuth2 {
	String epId = "";
	String userId = "";
	private String appKey = "";
	private String appSecret = "";
	String redirectUrl = "";
	OAuth2Listener listener = null;
	String errorCode = null;
	String errorDescription = null;
	TokenHolder token;
	AuthState state;

	private OAuth2(final String epId, final String appKey, final String appSecret,
			final String redirectUrl) {
		// If any argument is null, the fields keep their empty defaults and token and state stay
		// null, so getToken then returns null.
		if ((epId == null) || (appKey == null) || (appSecret == null)
				|| (redirectUrl == null)) {
			Logger.logError("OAuth2", "params is null");
			return;
		}
		this.epId = epId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.redirectUrl = redirectUrl;
		Logger.logInfo("OAuth2", "OAuth2");
		this.token = new TokenHolder();
		this.state = AuthState.AUTH_INIT;
	}

	public static OAuth2 create(final String epId, final String appKey,
			final String appSecret, final String redirectUrl) {
		return new OAuth2(epId, appKey, appSecret, redirectUrl);
	}

	public final String getUserId() {
		return this.userId;
	}

	public final void authorize(final WebView webview,
			final OAuth2Listener oauth2Listener) {
		Logger.logInfo("OAuth2", "authorize");
		// Errors from an earlier attempt are cleared before validation, so even an early return
		// leaves them null.
		this.errorCode = null;
		this.errorDescription = null;
		if (webview == null) {
			Logger.logError("OAuth2", "webview is null!");
			return;
		}
		if (oauth2Listener == null) {
			Logger.logError("OAuth2", "oauth2Listener is null!");
			return;
		}
		this.listener = oauth2Listener;
		String url;
		if (webview != null) {
			OrderedBundle parameters = new OrderedBundle();
			parameters.put("imax_token", CapabilityBase.getToken());
			parameters.put("ep_id", this.epId);
			parameters.put("app_key", this.appKey);
			parameters.put("app_secret", this.appSecret);
			parameters.put("redirect_url", this.redirectUrl);
			url = CapabilityBase.baseUrl() + "/imax/auth?"
					+ UrlCodec.buildQueryFromBundle(parameters);
			Logger.logInfo("OAuth2", "start webview");
			Logger.logInfo("OAuth2", "default webview config");
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setSupportZoom(true);
			webview.requestFocus();
			webview.loadUrl(url);
			Logger.logInfo("OAuth2", "get default webview client");
			// The client is installed after loadUrl has started, and it is the part that watches
			// for the redirect URL.
			webview.setWebViewClient(new OAuth2WebViewClient(this));
		}
	}

	public final TokenHolder getToken() {
		return this.token;
	}

	public final String getErrorCode() {
		return this.errorCode;
	}
}
