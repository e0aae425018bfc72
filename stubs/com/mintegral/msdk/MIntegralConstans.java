/*
 * Stand-in for the Mintegral (formerly Mobvista) ad SDK (com.mintegral.msdk), which no registry
 * serves: the calls the project makes; every native load is answered "no fill".
 */
package com.mintegral.msdk;

public final class MIntegralConstans {
    public static boolean INIT_UA_IN = true;

    private MIntegralConstans() {
    }
}
