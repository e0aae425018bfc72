/*
 * Stand-in for the build constants of the five mediation adapter module, which is not part of this
 * source tree: its presence tells SdkIntegrationChecker the adapter is linked (the SDK itself is a
 * no-ad stand-in too).
 */
package com.zenvitec.mediation.five;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.five";

    private BuildConfig() {
    }
}
