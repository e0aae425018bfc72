package com.zenvitec.buzzscreen.sdk.tracker;

/**
 * The kinds of user events the lock screen and the feed report; the name goes into the event.
 */
public enum EventType {
    BANNER,
    BATTERY_OPTOUT,
    CARDVIEW,
    EARLY_RETURN,
    FEED,
    FEED_BACK,
    FEED_CATEGORY_PAGE,
    FEED_CHANNEL_PAGE,
    FEED_FOLLOW,
    FEED_TAB,
    LANDING,
    LANDING_PAGE_DURATION,
    OVERLAY_PERMISSION_GUIDE,
    SECURITY,
    STU,
    STU_OPT_OUT,
    TUTORIAL;

    /** The event name sent for an action of this type, such as "landing_ad_web". */
    public String eventName(String action) {
        return name().toLowerCase(java.util.Locale.US) + "_" + action;
    }
}
