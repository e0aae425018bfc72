/*
 * Holds build-time flags, server and CDN base URLs, network timeouts in milliseconds, and the SDK
 * version string.
 */
package com.zenlero.sdk.core;

class zenlero_constant {
    public static final boolean DEBUG = false;

    static final boolean ENABLE_USE_TEST_SLOT = false;
    static final boolean ENABLE_CHECK_VM = true;

    static final String SAMPLE_MEDIACODE = "zenlero";
    static final String SAMPLE_SLOTCODE = "test_ads";

    static final String BASE_SERVER_URL  = "https://ads.adserver.example";
    static final String BASE_DEV_SERVER_URL = "https://tads.adserver.example";
    static final String CDN_ZENLERO_URL  = "https://cdn.adserver.example";

    /**
     * The host can be overridden through a system property, which is read once when the class
     * initialises.
     */
    static final String TRACE_REPOTING_URL = System.getProperty("com.zenlero.sdk.trace.host", "https://adserver.example") + "/error/app_client_log.html";
    /**
     * 3 * 1000 gives 3000 ms, the same as the read timeout.
     */
    static final int NETWORK_CONNECTION_TIMEOUT = 3 * 1000;

    static final int NETWORK_READ_TIMEOUT = 3 * 1000;

    /**
     * Not final, so it can be reassigned; getSDKVersion returns whatever value it holds at the
     * time of the call.
     */
    static String SDK_VERSION = "1.1.7";
}
