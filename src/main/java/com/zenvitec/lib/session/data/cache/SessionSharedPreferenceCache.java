package com.zenvitec.lib.session.data.cache;

import android.content.SharedPreferences;

import com.zenvitec.lib.session.domain.model.Session;

import javax.inject.Inject;

/** Keeps the current session in the SDK's SharedPreferences. */
public class SessionSharedPreferenceCache {
    private static final String KEY_SESSION_KEY = "com.zenvitec.lib.session.SESSION_KEY";
    private static final String KEY_USER_DEVICE_ID = "com.zenvitec.lib.session.USER_DEVICE_ID";
    private static final String KEY_TOKEN = "com.zenvitec.lib.session.TOKEN";

    private final SharedPreferences sharedPreferences;

    @Inject
    public SessionSharedPreferenceCache(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void save(Session session) {
        sharedPreferences.edit()
                .putString(KEY_SESSION_KEY, session.getSessionKey())
                .putLong(KEY_USER_DEVICE_ID, session.getUserDeviceId())
                .putString(KEY_TOKEN, session.getToken())
                .apply();
    }

    /** The kept session, or null. */
    public Session load() {
        String key = sharedPreferences.getString(KEY_SESSION_KEY, null);
        if (key == null) {
            return null;
        }
        return new Session(key, sharedPreferences.getLong(KEY_USER_DEVICE_ID, 0),
                sharedPreferences.getString(KEY_TOKEN, null));
    }

    public void clear() {
        sharedPreferences.edit().remove(KEY_SESSION_KEY).remove(KEY_USER_DEVICE_ID).remove(KEY_TOKEN).apply();
    }
}
