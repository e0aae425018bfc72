package com.zenvitec.buzzscreen.sdk.event;

/**
 * Something a user did that can earn a reward, with its value (for a landing, the time spent).
 */
public class Event {
    public enum EventType {
        LANDING_PAGE_DURATION
    }

    private final EventType type;
    private final String value;

    public Event(EventType type, String value) {
        this.type = type;
        this.value = value;
    }

    public EventType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
