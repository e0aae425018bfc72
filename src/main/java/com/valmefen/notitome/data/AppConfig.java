package com.valmefen.notitome.data;

import android.content.Context;

import com.valmefen.notitome.utill.DeviceUtils;

/**
 * Build settings of the app. RELEASE_SERVER is true for the release server; a build pointed at the
 * test server asks at the intro which one to use and may switch it at run time.
 */
public class AppConfig {

    public static boolean RELEASE_SERVER = true;

    /** The app instance's identifier sent as "AI" with every request: the device's id. */
    public static String getAI(Context context) {
        return DeviceUtils.getDeviceID(context);
    }
}
