package com.valmefen.notitome;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's advertising id as Google Play services would give it (no Play services here). */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingId {
    public static final String AD_ID = "6f1c2d3e-0000-4000-8000-00000000a1b2";

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(AD_ID, false);
    }
}
