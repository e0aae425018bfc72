package com.zenvitec.lib;

import android.util.Log;

/**
 * The SDKs' logger: android.util.Log behind one switch.
 */
public final class BuzzLog {

    private static boolean enabled = true;

    private BuzzLog() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        BuzzLog.enabled = enabled;
    }

    public static void v(String tag, String message) {
        if (enabled) Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        if (enabled) Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, Throwable throwable) {
        if (enabled) Log.w(tag, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (enabled) Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(message), throwable);
    }
}
