package com.zenvitec.buzzscreen.sdk.feed.model.object;

/**
 * Where a campaign is asked for: the lock screen's rolling pages or the feed.
 */
public enum PlaceType {
    ROLLING(1),
    FEED(2);

    private final int value;

    PlaceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
