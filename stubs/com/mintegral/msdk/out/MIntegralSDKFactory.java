/*
 * Stand-in for the Mintegral (formerly Mobvista) ad SDK (com.mintegral.msdk), which no registry
 * serves: the calls the project makes; every native load is answered "no fill".
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public final class MIntegralSDKFactory {
    private static final MIntegralSDK SDK = new MIntegralSDK();

    private MIntegralSDKFactory() {
    }

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
