/*
 * Supplies the User-Agent for outgoing requests. It prefers a value stored under "web_user_agent"
 * in the BuzzScreen preference store and otherwise uses a fallback string built from the device's
 * build and locale.
 */
package com.zenvitec.buzzcore.utils;

import android.os.Build;
import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import java.util.Locale;
import java.util.Map;

public class UserAgentHelper {
    /**
     * Built once when the class loads, so later locale changes are not reflected.
     */
    private static final String defaultUserAgent = "Mozilla/5.0" +
            " (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().toString() +
            "; " + Build.MODEL + " Build/" + Build.SERIAL + ")" +
            " AppleWebKit/535.30 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";

    public static String getUserAgent() {
        // Needs BuzzScreen to be initialised before this is called.
        String userAgentString = BuzzScreen.getInstance().getPreferenceStore().getString("web_user_agent", "");

        return TextUtils.isEmpty(userAgentString) ? defaultUserAgent : userAgentString;
    }

    public static void overwriteUserAgentHeader(Map<String, String> headers) {
        // Replaces any User-Agent entry already in the map.
        headers.put("User-Agent", getUserAgent());
    }
}
