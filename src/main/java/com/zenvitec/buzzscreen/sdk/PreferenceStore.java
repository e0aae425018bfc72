/*
 * Wraps one private SharedPreferences file behind typed get and put methods; the file is named
 * "BuzzScreen" when the store is created through injection. Each get passes the caller's default
 * straight through. Each put opens its own editor and commits with apply, so the write is visible
 * in memory at once and reaches disk asynchronously. remove also deletes array-style entries
 * stored as a key#LENGTH count plus key[0], key[1] and so on.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@BuzzScreenScope
public class PreferenceStore {
    /**
     * Obtained once in the constructor; every method reaches it through getPreferences.
     */
    private final SharedPreferences preferences;

    @Inject
    public PreferenceStore(Context context) {
        this(context, "BuzzScreen");
    }

    /**
     * Lets a caller pick another file name; stores built with the same name read and write the
     * same preferences.
     */
    public PreferenceStore(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getPreferences().getStringSet(key, defaultValue);
    }

    /**
     * Each put is its own apply, so several puts in a row are not one atomic change and a reader
     * may see some before the rest.
     */
    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        getPreferences().edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        /* detect array */
        if (prefs.contains(key + "#LENGTH")) {
            // Remove the length entry and every indexed element.
            int len = prefs.getInt(key + "#LENGTH", -1);
            // A negative count, including the -1 default, leaves the #LENGTH entry and any indexed
            // entries in place. Example: "tags#LENGTH" = 2 removes "tags#LENGTH", "tags[0]" and
            // "tags[1]".
            if (len >= 0) {
                editor.remove(key + "#LENGTH");
                for (int i = 0; i < len; i++) {
                    editor.remove(key + "[" + i + "]");
                }
            }
        }
        // The plain key is removed whether or not an array was found; all removals share one
        // editor and take effect together on apply.
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears every entry in the file, keys marked PersistedKey and unmarked ones alike.
     */
    public void removeAll() {
        clearEditor().apply();
    }

    private SharedPreferences.Editor clearEditor() {
        return getPreferences().edit().clear();
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }
}
