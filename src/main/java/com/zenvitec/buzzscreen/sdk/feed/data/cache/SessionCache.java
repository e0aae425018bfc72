package com.zenvitec.buzzscreen.sdk.feed.data.cache;

/**
 * The current ads/articles session key and when it was last put.
 */
public interface SessionCache {
    String getSessionKey();

    void putSessionKey(String sessionKey);

    void clearSessionKey();

    /** Seconds since the key was last put (a large number when there is none). */
    int getLastRequestTimeElapsedInSec();
}
