/*
 * Static level gate in front of Android logging, off by default.
 */
package com.log;

import android.util.Log;

public final class Logger {
	private static LogLevel level = LogLevel.OFF;
	
	public static void setLevel(LogLevel l) {
		level = l;
	}
	
	public static void logError(String tag, String msg) {
		// Any level above OFF enables errors, while info needs INFO (ordinal 3) or ALL.
		if (level.ordinal() > 0) {
			Log.v("example_media_sdk->" + tag, msg);
		}

	}
	
	public static void logInfo(String tag, String msg) {
		if (level.ordinal() >= 3) {
			Log.v("example_media_sdk->" + tag, msg);
		}
	}
}
