package com.zenvitec.buzzscreen.sdk.feed.data.cache;

/**
 * Settings that come with the ads answer: the web user agent and the feed's ad ratio.
 */
public interface SettingsCache {
    void putWebUserAgent(String webUserAgent);

    String getWebUserAgent();

    void putFeedRatio(int feedRatio);

    int getFeedRatio();
}
