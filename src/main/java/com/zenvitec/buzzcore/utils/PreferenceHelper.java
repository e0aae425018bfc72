package com.zenvitec.buzzcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One process-wide SharedPreferences file, named at init.
 */
public final class PreferenceHelper {

    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static synchronized void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
