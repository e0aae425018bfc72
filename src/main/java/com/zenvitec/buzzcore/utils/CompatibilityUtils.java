package com.zenvitec.buzzcore.utils;

import android.os.Build;

public final class CompatibilityUtils {

    private CompatibilityUtils() {
    }

    /** The video player needs Android 4.1 (API 16) or later. */
    public static boolean isVideoAvailable(int sdkVersion) {
        return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
