/*
 * Supplies a custom guide fragment; Builder then skips the Migration landing checks.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public interface InteractiveGuideViewProvider {
    BaseLockerInteractiveGuideFragment newFragment();
}
