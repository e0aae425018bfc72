/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x, not served by Maven Central): the
 * calls the project makes; every ad load is answered "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
