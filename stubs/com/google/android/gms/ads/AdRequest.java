/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x, not served by Maven Central): the
 * calls the project makes; every ad load is answered "no fill".
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
