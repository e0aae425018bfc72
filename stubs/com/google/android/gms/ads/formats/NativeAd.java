/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x, not served by Maven Central): the
 * calls the project makes; every ad load is answered "no fill".
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
