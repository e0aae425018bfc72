/*
 * Stand-in for the Altamob ad SDK (com.mobi.sdk), which no registry serves: the calls the project
 * makes; every load is answered with an empty ad list (no fill).
 */
package com.mobi.sdk;

import android.content.Context;

public final class ADSDK {
    private static ADSDK instance;

    private ADSDK() {
    }

    public static synchronized ADSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void init() {
    }
}
