/*
 * Callback-based contract for session data: the elapsed time since the last request, and reading
 * and storing the session key.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;

public interface SessionDataSource {
    void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback);
    void getSessionKey(RequestCallback<String> callback);
    void putSessionKey(String sessionKey, RequestCallback callback);
}
