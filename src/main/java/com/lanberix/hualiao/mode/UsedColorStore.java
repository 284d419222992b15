package com.lanberix.hualiao.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The colours the user has picked, newest first, kept in the prefs as one "|"-joined string of
 * decimal colour values.
 */
public final class UsedColorStore {
	private static final String KEY = "used_colors";

	private UsedColorStore() {
	}

	/** Puts the colour last, as the newest; an earlier entry of the same colour is dropped. */
	public static void saveColor(Context context, String color) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		StringBuilder colors = new StringBuilder();
		String old = prefs.getString(KEY, null);
		if (old != null) {
			for (String c : old.split("\\|")) {
				if (!c.equals(color)) {
					colors.append(c).append('|');
				}
			}
		}
		prefs.edit().putString(KEY, colors.append(color).toString()).commit();
	}

	/** The stored colours, or null when none has been picked. */
	public static String getUsedColors(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
	}
}
