package com.zenlero.sdk.core;

import android.util.Log;

/**
 * SDK log: debug and info lines only when zenlero_constant.DEBUG is on, warnings and errors always.
 */
class VLog {
    private static final String TAG = "zenlero";

    static void d(String msg) {
        d(TAG, msg);
    }

    static void d(String tag, String msg) {
        if (zenlero_constant.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    static void d(String tag, String msg, Throwable tr) {
        if (zenlero_constant.DEBUG) Log.d(tag, String.valueOf(msg), tr);
    }

    static void i(String msg) {
        i(TAG, msg);
    }

    static void i(String tag, String msg) {
        if (zenlero_constant.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    static void w(String msg) {
        w(TAG, msg);
    }

    static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    static void e(String msg) {
        e(TAG, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
