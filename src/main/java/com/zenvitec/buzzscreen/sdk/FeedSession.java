package com.zenvitec.buzzscreen.sdk;

import java.util.UUID;

/**
 * One opening of the feed; its id ties the feed's events and landings together.
 */
public class FeedSession {
    private final String sessionId;

    public FeedSession() {
        this.sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }
}
