/*
 * Keeps one process-wide SharedPreferences file, opened by init, with string reads and writes.
 * Removal also clears list entries stored as key#LENGTH plus key[0], key[1] and so on.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

final class Prefs {

    private static SharedPreferences prefs;

    /**
     * Only the first call opens a file. Later calls, even with a different prefsId, are ignored.
     */
    public static void init(Context context, String prefsId) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsId, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Every accessor fails this way until init has run.
            throw new RuntimeException("Prefs class not correctly instantiated please call Prefs.init(context, name) first");
        }
        return prefs;
    }

    public static String getString2(String resource, String defaultValue) {
        return getPrefs().getString(resource, defaultValue);
    }

    public static void putString(String key, String data) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, data);
        // commit writes synchronously and is used below Gingerbread, where apply is not available.
        // apply writes in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor editor = sp.edit();

        // For example, the key "ids" with ids#LENGTH = 3 also removes ids[0], ids[1], ids[2] and
        // ids#LENGTH.
        if (sp.contains(key + "#LENGTH")) {
            // Remove set items
            int stringSetLength = sp.getInt(key + "#LENGTH", -1);
            // A negative length skips the item removal, but the plain key is still removed below.
            if (stringSetLength >= 0) {
                editor.remove(key + "#LENGTH");
                for (int i = 0; i < stringSetLength; i++) {
                    editor.remove(key + "[" + i + "]");
                }
            }
        }

        editor.remove(key);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

}
