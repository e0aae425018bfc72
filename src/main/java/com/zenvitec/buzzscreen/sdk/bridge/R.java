package com.zenvitec.buzzscreen.sdk.bridge;

/**
 * Placeholder class so that references to R in this package compile.
 */
public final class R {
    private R() {
    }
}
