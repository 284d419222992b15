package com.lanberix.hualiao.mode;

import android.content.Context;

/**
 * The stored authorisations of the share platforms: one preferences file per platform.
 */
public final class AccountStore {
	private AccountStore() {
	}

	/** Removes the key (the token's expiry) from the platform's preferences, ending its binding. */
	public static void clearAuth(Context context, String platform, String key) {
		context.getSharedPreferences(platform, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
}
