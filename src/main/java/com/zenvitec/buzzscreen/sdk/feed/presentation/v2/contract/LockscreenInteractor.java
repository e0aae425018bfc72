package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

/**
 * How the feed asks the lock screen to stop (or again allow) paging while the user scrolls it.
 */
public interface LockscreenInteractor {
    void disableVerticalViewPagerSwipeOnFeed();

    void enableVerticalViewPagerSwipeOnFeed();
}
