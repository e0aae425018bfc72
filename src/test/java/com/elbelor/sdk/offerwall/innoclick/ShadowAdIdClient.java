package com.elbelor.sdk.offerwall.innoclick;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The test device's Google Play services: it answers one fixed advertising id. */
@Implements(AdvertisingIdClient.class)
public class ShadowAdIdClient {
    public static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(AD_ID, false);
    }
}
