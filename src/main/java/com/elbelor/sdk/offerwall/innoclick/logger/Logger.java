/*
 * Wraps each Android log level behind the ENABLED switch and the platform's per-tag level check.
 */
package com.elbelor.sdk.offerwall.innoclick.logger;

import android.util.Log;

public class Logger {
	/**
	 * This is a compile-time false, and the && short-circuits, so every method returns without
	 * calling Log.isLoggable or writing anything.
	 */
	public static final boolean ENABLED = false;

	public static void verbose(String TAG, String content) {
		// Both conditions must hold: even with ENABLED true, output still needs Log.isLoggable to
		// allow this tag at VERBOSE.
		if (ENABLED && Log.isLoggable(TAG, Log.VERBOSE)) {
			Log.v(TAG, content);
		}
	}

	public static void debug(String TAG, String content) {
		if (ENABLED && Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, content);
		}
	}

	public static void info(String TAG, String content) {
		if (ENABLED && Log.isLoggable(TAG, Log.INFO)) {
			Log.i(TAG, content);
		}
	}

	public static void warn(String TAG, String content) {
		if (ENABLED && Log.isLoggable(TAG, Log.WARN)) {
			Log.w(TAG, content);
		}
	}

	public static void error(String TAG, String content) {
		if (ENABLED && Log.isLoggable(TAG, Log.ERROR)) {
			Log.e(TAG, content);
		}
	}

}
