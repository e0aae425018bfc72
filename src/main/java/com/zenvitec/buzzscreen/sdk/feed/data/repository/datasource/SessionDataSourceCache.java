/*
 * Serves session data from a local SessionCache, and answers every callback synchronously before
 * the method returns.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import android.text.TextUtils;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;

import javax.inject.Inject;

public class SessionDataSourceCache implements SessionDataSource {
    private final SessionCache sessionCache;

    @Inject
    public SessionDataSourceCache(SessionCache sessionCache) {
        this.sessionCache = sessionCache;
    }

    @Override
    public void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback) {
        int timeElapsedInSec = sessionCache.getLastRequestTimeElapsedInSec();
        // The cache signals "no value" with a negative number, which becomes an
        // EmptyResponseException; zero counts as a valid elapsed time.
        if (timeElapsedInSec >= 0) {
            callback.onSuccess(timeElapsedInSec);
        } else {
            callback.onFailure(new EmptyResponseException());
        }
    }


    @Override
    public void getSessionKey(RequestCallback<String> callback) {
        // A null or empty key is reported as a failure rather than handed back as an empty
        // success.
        if (TextUtils.isEmpty(sessionCache.getSessionKey())) {
            callback.onFailure(new EmptyResponseException());
        } else {
            callback.onSuccess(sessionCache.getSessionKey());
        }
    }

    @Override
    public void putSessionKey(String sessionKey, RequestCallback callback) {
        // The key is stored without any check, then echoed to the callback, so even null or empty
        // values succeed.
        sessionCache.putSessionKey(sessionKey);
        callback.onSuccess(sessionKey);
    }
}
