package com.zenvitec.buzzscreen.sdk.tracker;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.lib.BuzzLog;

import java.util.Map;

/**
 * Reports the feed's user events as simple events (POST event/); the event's details are
 * logged only, since the simple event carries its name alone.
 */
public class FeedEventTracker {
    private static final String TAG = "FeedEventTracker";

    public static void trackEvent(EventType type, String action) {
        trackEvent(type, action, null);
    }

    public static void trackEvent(EventType type, String action, Map<String, Object> params) {
        String name = type.eventName(action);
        if (params != null) {
            BuzzLog.d(TAG, name + " " + params);
        }
        BuzzScreen.getInstance().simpleEvent(name);
    }
}
