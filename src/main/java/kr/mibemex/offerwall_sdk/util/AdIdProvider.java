package kr.mibemex.offerwall_sdk.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The Google advertising id (blocking: call it off the main thread).
 */
public class AdIdProvider {
    public AdvertisingIdClient.Info getAdInfo(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }
}
