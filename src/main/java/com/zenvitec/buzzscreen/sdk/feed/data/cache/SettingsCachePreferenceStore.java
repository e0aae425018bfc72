package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PrefKey;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;

/**
 * SettingsCache in the SDK's PreferenceStore.
 */
public class SettingsCachePreferenceStore implements SettingsCache {
    private static final int DEFAULT_FEED_RATIO = 5;
    private final PreferenceStore preferenceStore;

    public SettingsCachePreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void putWebUserAgent(String webUserAgent) {
        preferenceStore.putString(PrefKey.WEB_USER_AGENT, webUserAgent);
    }

    @Override
    public String getWebUserAgent() {
        return preferenceStore.getString(PrefKey.WEB_USER_AGENT, "");
    }

    @Override
    public void putFeedRatio(int feedRatio) {
        preferenceStore.putInt(PrefKey.FEED_RATIO, feedRatio);
    }

    @Override
    public int getFeedRatio() {
        return preferenceStore.getInt(PrefKey.FEED_RATIO, DEFAULT_FEED_RATIO);
    }
}
