/*
 * Stand-in for the build constants of the roulette game module, which is not part of this source
 * tree (the game itself is a stand-in that never becomes available, see BuzzRoulette).
 */
package com.zenvitec.buzzroulette;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzroulette";

    private BuildConfig() {
    }
}
