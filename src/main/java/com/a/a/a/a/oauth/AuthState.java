/*
 * Lists the states an OAuth2 authorization moves through, starting at AUTH_INIT.
 */
package com.a.a.a.a.oauth;

public enum AuthState {
	AUTH_INIT, AUTH_CANCEL, AUTH_FAILD, AUTH_SUCCESS;
}
