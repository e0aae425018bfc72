package com.zenvitec.buzzscreen.sdk.tracker;

import com.zenvitec.bi.entity.Event;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import java.util.Map;

/**
 * Reports the lock screen's user events: each whole event (unit, type, name, attributes) to the
 * core BI library, and its name as a simple event (POST event/).
 */
public class LockerEventTracker {

    public static void trackEvent(EventType type, String action) {
        trackEvent(type, action, null);
    }

    public static void trackEvent(EventType type, String action, Map<String, Object> params) {
        trackEvent(type.name().toLowerCase(java.util.Locale.US), action, params);
    }

    /** An event of a type named in text (such as "dcp"). */
    public static void trackEvent(String type, String action, Map<String, Object> params) {
        BuzzScreen screen = BuzzScreen.getInstance();
        long unitId;
        try {
            unitId = Long.parseLong(screen.getUnitId());
        } catch (NumberFormatException e) {
            unitId = 0;
        }
        screen.getBiEventTracker().trackEvent(new Event.Builder().unitId(unitId).type(type).name(action)
                .attributes(params).build());
        screen.simpleEvent(type + "_" + action);
    }
}
