package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PrefKey;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;

/**
 * SessionCache in the SDK's PreferenceStore, under the keys SessionKeyCollector reads.
 */
public class SessionCachePreferenceStore implements SessionCache {
    private final PreferenceStore preferenceStore;

    public SessionCachePreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String getSessionKey() {
        return preferenceStore.getString(PrefKey.SESSION_KEY, "");
    }

    @Override
    public void putSessionKey(String sessionKey) {
        preferenceStore.putString(PrefKey.SESSION_KEY, sessionKey);
        preferenceStore.putLong(PrefKey.SESSION_KEY_LAST_REQUEST_TIME, System.currentTimeMillis());
    }

    @Override
    public void clearSessionKey() {
        preferenceStore.remove(PrefKey.SESSION_KEY);
        preferenceStore.remove(PrefKey.SESSION_KEY_LAST_REQUEST_TIME);
    }

    @Override
    public int getLastRequestTimeElapsedInSec() {
        long last = preferenceStore.getLong(PrefKey.SESSION_KEY_LAST_REQUEST_TIME, 0);
        if (last == 0) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.min(Integer.MAX_VALUE, (System.currentTimeMillis() - last) / 1000);
    }
}
