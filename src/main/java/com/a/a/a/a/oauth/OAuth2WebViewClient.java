/*
 * Watches page loads in the authorization WebView and turns redirects to the owner's redirect URL
 * into results on the owning OAuth2. A first redirect without access_token_status is rewritten to
 * the platform's access_token endpoint and loaded. The second redirect carries that status and is
 * parsed for the token, expiry and user id, or for error fields; it then sets the owner's state
 * and calls its listener. Form resubmission, too many redirects, HTTP auth and SSL errors are
 * declined, and the other callbacks log and defer to WebViewClient.
 */
package com.a.a.a.a.oauth;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.open.platform.client.capability.CapabilityBase;
import com.log.Logger;
import com.quatabex.UrlCodec;

final class OAuth2WebViewClient extends WebViewClient {
	final OAuth2 owner;

	OAuth2WebViewClient(final OAuth2 oauth2) {
		this.owner = oauth2;
	}

	@Override
	public final void doUpdateVisitedHistory(final WebView webView,
			final String url, final boolean isReload) {
		Logger.logInfo("OAuth2", "doUpdateVisitedHistory");
		super.doUpdateVisitedHistory(webView, url, isReload);
	}

	@Override
	public final void onFormResubmission(final WebView webView,
			final Message dontResend, final Message resend) {
		Logger.logInfo("OAuth2", "onFormResubmission");
		// Sending dontResend declines to repost form data.
		dontResend.sendToTarget();
	}

	@Override
	public final void onLoadResource(final WebView webView, final String url) {
		Logger.logInfo("OAuth2", "onLoadResource");
		super.onLoadResource(webView, url);
	}

	@Override
	public final void onPageFinished(final WebView webView, final String url) {
		Logger.logInfo("OAuth2", "onPageFinished");
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(final WebView webView, final String url,
			final Bitmap favicon) {
		Logger.logInfo("OAuth2", "onPageStarted");
		// Matching is by prefix, so any URL that begins with the redirect URL counts, including
		// ones with a query.
		if (url.startsWith(this.owner.redirectUrl)) {
			Logger.logInfo("OAuth2", "auth redirect");
			if (!url.contains("access_token_status")) {
				// First redirect: forward it to the token exchange endpoint
				String newUrl = url.replace(this.owner.redirectUrl,
						CapabilityBase.baseUrl() + "/imax/access_token").replace(
						"#", "");
				// Parameters are appended with &, so the redirect must already carry a query: with
				// redirect R, R?code=x becomes
				// baseUrl()/imax/access_token?code=x&imax_token=…&ep_id=….
				newUrl += "&imax_token=" + CapabilityBase.getToken();
				newUrl += "&ep_id=" + this.owner.epId;
				webView.loadUrl(newUrl);
			} else {
				// Second redirect: its query carries the result of the token exchange.
				Bundle parameters = UrlCodec.parseUrl(url);
				String status = parameters.getString("access_token_status");
				if (status.equals("success")) {
					String accessToken = parameters.getString("access_token");
					String expiresIn = parameters.getString("expires_in");
					String uid = parameters.getString("uid");
					owner.token.setAccessToken(accessToken);
					TokenHolder token = owner.token;
					// expires_in is in seconds, so "3600" sets expiresAt one hour from now. A
					// missing value or "0" leaves it at its earlier value, 0 for a new holder.
					if ((expiresIn != null) && (!expiresIn.equals("0"))) {
						token.setExpiresAt(System.currentTimeMillis()
								+ 1000L * Integer.parseInt(expiresIn));
					}
					this.owner.userId = uid;
					this.owner.state = AuthState.AUTH_SUCCESS;
					this.owner.listener.onSuccess();
				} else if (status.equals("error")) {
					this.owner.errorCode = parameters.getString("error_code");
					this.owner.errorDescription = parameters
							.getString("error_description");
					this.owner.state = AuthState.AUTH_FAILD;
					this.owner.listener.onError();
				} else if (status.equals("cancel")) {
					this.owner.state = AuthState.AUTH_CANCEL;
					this.owner.listener.onCancel();
				} else {
					// Unknown statuses are reported as errors but leave errorCode and
					// errorDescription null, and here the listener runs before the state is set.
					this.owner.listener.onError();
					this.owner.state = AuthState.AUTH_FAILD;
					Logger.logError("OAuth2", "unknown error");
				}
			}
		}
		// The base call runs for every page, after any redirect handling above.
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final void onReceivedError(final WebView webView,
			final int errorCode, final String description,
			final String failingUrl) {
		Logger.logInfo("OAuth2", "onReceivedError");
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedHttpAuthRequest(final WebView webView,
			final HttpAuthHandler handler, final String host, final String realm) {
		Logger.logInfo("OAuth2", "onReceivedHttpAuthRequest");
		// Cancelling refuses HTTP authentication challenges instead of prompting for credentials.
		handler.cancel();
		super.onReceivedHttpAuthRequest(webView, handler, host, realm);
	}

	@Override
	public final void onReceivedSslError(final WebView webView,
			final SslErrorHandler handler, final SslError error) {
		Logger.logInfo("OAuth2", "onReceivedSslError");
		// Cancelling stops the load on any certificate error instead of proceeding.
		handler.cancel();
		super.onReceivedSslError(webView, handler, error);
	}

	@Override
	public final void onScaleChanged(final WebView webView, final float oldScale,
			final float newScale) {
		Logger.logInfo("OAuth2", "onScaleChanged");
		super.onScaleChanged(webView, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(final WebView webView,
			final Message cancelMsg, final Message continueMsg) {
		Logger.logInfo("OAuth2", "onTooManyRedirects");
		// Sending cancelMsg stops loading once the redirect limit is reached.
		cancelMsg.sendToTarget();
	}

	@Override
	public final void onUnhandledKeyEvent(final WebView webView,
			final KeyEvent event) {
		Logger.logInfo("OAuth2", "onUnhandledKeyEvent");
		super.onUnhandledKeyEvent(webView, event);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(final WebView webView,
			final KeyEvent event) {
		Logger.logInfo("OAuth2", "shouldOverrideKeyEvent");
		return false;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView,
			final String url) {
		Logger.logInfo("OAuth2", "shouldOverrideUrlLoading");
		// Returning false lets the WebView load each URL itself, so redirects still reach
		// onPageStarted.
		return false;
	}
}
