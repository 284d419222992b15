/*
 * Holds an access token and its expiry time in epoch milliseconds. It starts with an empty token
 * and an expiry of 0, and tokenId only ever holds an empty string.
 */
package com.a.a.a.a.oauth;

public final class TokenHolder {
	private String accessToken;
	private String tokenId;
	private long expiresAt;

	public TokenHolder() {
		this.accessToken = "";
		this.tokenId = "";
		this.expiresAt = 0L;
	}

	public final String getAccessToken() {
		return this.accessToken;
	}

	public final void setExpiresAt(final long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public final void setAccessToken(final String accessToken) {
		this.accessToken = accessToken;
	}

	public final long getExpiresAt() {
		return this.expiresAt;
	}
}
