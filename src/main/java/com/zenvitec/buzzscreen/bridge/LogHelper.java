/*
 * Routes log calls to android.util.Log only when logging is switched on by setEnable, or when the
 * tag debug.buzzscreen is loggable at DEBUG through the system log property. In that second case
 * each tag is prefixed with the package name in parentheses, so lines from several apps sharing
 * the bridge can be told apart.
 */
package com.zenvitec.buzzscreen.bridge;

import android.text.TextUtils;
import android.util.Log;

public class LogHelper {

    public static boolean ENABLE = false;
    private static String packageName = "";

    public static void setEnable(boolean enable) {
        ENABLE = enable;
    }

    public static void setPackageName(String pkgName) {
        // Only the first non-empty name is kept, and later calls are ignored.
        if (TextUtils.isEmpty(packageName)) {
            packageName = pkgName;
        }
    }

    private static boolean isDebugLoggable() {
        try {
            // An IllegalArgumentException from Log.isLoggable counts as not loggable.
            return Log.isLoggable("debug.buzzscreen", Log.DEBUG);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void v(String tag, String text) {
        writeLog(Log.VERBOSE, tag, text);
    }

    public static void d(String tag, String text) {
        writeLog(Log.DEBUG, tag, text);
    }

    public static void i(String tag, String text) {
        writeLog(Log.INFO, tag, text);
    }

    public static void w(String tag, String text) {
        writeLog(Log.WARN, tag, text);
    }

    public static void e(String tag, String text) {
        writeLog(Log.ERROR, tag, text);
    }

    private static void writeLog(int priority, String tag, String text) {
        boolean isDebugLoggable = isDebugLoggable();
        // Example: ENABLE false with the property unset returns early, while ENABLE true alone
        // logs with the plain tag.
        if (!(ENABLE || isDebugLoggable)) {
            return;
        }

        if (isDebugLoggable) {
            tag = "(" + packageName + ") " + tag;
        }

        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, text);
                break;
            case Log.DEBUG:
                Log.d(tag, text);
                break;
            case Log.INFO:
                Log.i(tag, text);
                break;
            case Log.WARN:
                Log.w(tag, text);
                break;
            case Log.ERROR:
                Log.e(tag, text);
                break;
            // Priorities other than the five above are silently dropped.
            default:
                break;
        }
    }
}
