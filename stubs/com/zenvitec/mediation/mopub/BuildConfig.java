/*
 * Stand-in for the build constants of the mopub mediation adapter module, which is not part of this
 * source tree: its presence tells SdkUtils the adapter is linked (the SDK itself is a stand-in too).
 */
package com.zenvitec.mediation.mopub;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.mopub";

    private BuildConfig() {
    }
}
