/*
 * Tracks the locker's sliding screen mode with one step of history, along with the latest scroll
 * states of a horizontal pager and a vertical pager as callers report them. The pagers count as
 * idle together only when both stored states equal SCROLL_STATE_IDLE. A release-touch-on-idle flag
 * is reported as needed only outside card-view mode.
 */
package com.zenvitec.buzzscreen.sdk;

import androidx.viewpager.widget.ViewPager;

public class ScreenStateChecker {
    private LockerSlidingScreenMode currentMode = LockerSlidingScreenMode.LOCKER;
    private LockerSlidingScreenMode previousMode = currentMode;

    private int horizontalPagerState = ViewPager.SCROLL_STATE_IDLE;
    private int verticalPagerState = ViewPager.SCROLL_STATE_IDLE;

    private boolean releaseTouchOnIdle = false;

    private boolean isHorizontalPagerIdle() {
        return horizontalPagerState == ViewPager.SCROLL_STATE_IDLE;
    }

    private boolean isVerticalPagerIdle() {
        return verticalPagerState == ViewPager.SCROLL_STATE_IDLE;
    }

    public LockerSlidingScreenMode getCurrentScreenMode() {
        return currentMode;
    }

    public boolean isAllPagersIdle() {
        return isHorizontalPagerIdle() && isVerticalPagerIdle();
    }

    public boolean isCardViewMode() {
        return currentMode == LockerSlidingScreenMode.CARD_VIEW;
    }

    /**
     * setScreenMode stores the outgoing mode as previous, so two rollbacks in a row toggle: LOCKER
     * to CARD_VIEW, then a rollback gives LOCKER with CARD_VIEW remembered as previous.
     */
    public void rollbackScreenMode() {
        setScreenMode(previousMode);
    }

    public void setCardViewScreenMode() {
        setScreenMode(LockerSlidingScreenMode.CARD_VIEW);
    }

    public void setHorizontalPagerState(int horizontalPagerState) {
        this.horizontalPagerState = horizontalPagerState;
    }

    public void setNeedReleaseTouchOnIdle(boolean needed) {
        this.releaseTouchOnIdle = needed;
    }

    public void setVerticalPagerState(int verticalPagerState) {
        this.verticalPagerState = verticalPagerState;
    }

    public boolean shouldReleaseTouchOnIdle() {
        return releaseTouchOnIdle && currentMode != LockerSlidingScreenMode.CARD_VIEW;
    }

    private void setScreenMode(LockerSlidingScreenMode screenMode) {
        // Setting the mode that is already current leaves previousMode unchanged, so a later
        // rollback still returns to the older mode.
        if (this.currentMode != screenMode) {
            previousMode = this.currentMode;
            this.currentMode = screenMode;
        }
    }
}
