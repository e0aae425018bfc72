package com.zenvitec.buzzscreen.sdk;

/**
 * What the lock screen tells its helpers (the interactive guide) about the user's actions; each
 * has an empty default so a listener picks what it needs.
 */
public abstract class LockerActionListener {
    /** @param isPlacement the landing opened a content's detail view */
    public void onLanding(boolean isPlacement) {
    }

    public void onUnlock() {
    }

    public void onPageSelected(int position) {
    }

    public void onResume() {
    }
}
