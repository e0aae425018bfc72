package kr.mibemex.offerwall_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings (user data, join list, style colours) in its own preference file.
 */
public class ConfigUtils {
    private static final String PREF_NAME = "kr.mibemex.offerwall_sdk.config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return prefs(context).edit();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getEditor(context).putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    /** A style colour stored by IveOfferwall (IveOfferwallStyle.Color keys). */
    public static int getColor(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getStyleColor(Context context, String key) {
        return getColor(context, key);
    }

    public static int getStyleId(Context context, String key) {
        return getColor(context, key);
    }

    public static int getStyleResId(Context context, String key) {
        return getColor(context, key);
    }

    public static int getResourceId(Context context, String key) {
        return getColor(context, key);
    }
}
