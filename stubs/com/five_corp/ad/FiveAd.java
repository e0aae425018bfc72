/*
 * Stand-in for the FIVE ad SDK (com.five_corp.ad), which no registry serves: every ad load is
 * answered with a "no ad" error.
 */
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static boolean initialized;

    private FiveAd() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, FiveAdConfig config) {
        initialized = true;
    }
}
