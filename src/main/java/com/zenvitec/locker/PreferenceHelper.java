package com.zenvitec.locker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The locker's own preferences file (BuzzLocker opens it as "BUZZ_LOCKER"); init must run before
 * the other calls.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("PreferenceHelper.init must be called first");
        }
        return preferences;
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /** An editor that clears the file once applied. */
    public static SharedPreferences.Editor clear() {
        return getPreferences().edit().clear();
    }
}
