/*
 * Callback for the three outcomes of an OAuth2 authorization, each called without arguments.
 */
package com.a.a.a.a.oauth;

public interface OAuth2Listener {
	void onSuccess();

	void onError();

	void onCancel();
}
