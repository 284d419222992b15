package com.lanberix.hualiao;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The app: whether the network is up (set by HuaLiaoBroadcastReceiver) and whether an account is
 * configured.
 */
public class HuaLiaoApplication extends Application {
	public static boolean isConnected;

	/** True once the prefs hold an account name and password. */
	public boolean isConfigured() {
		return !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(this).getString("account_username", ""))
				&& !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(this).getString("account_password", ""));
	}

	/** After a network change: log in again when the network is up and an account is configured. */
	public boolean isReconnectNeeded() {
		return isConnected && isConfigured();
	}

	/** The tips show while the novice guide is on. */
	public boolean shouldShowTips() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("novice_guide_flag", true);
	}
}
