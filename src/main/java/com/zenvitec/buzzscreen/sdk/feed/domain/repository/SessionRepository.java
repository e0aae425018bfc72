package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;
import com.zenvitec.lib.BuzzLog;
import javax.inject.Inject;

/**
 * The feed's session key, cached or fresh from the server.
 */
public interface SessionRepository {
    void getSessionKey(RequestCallback<String> callback);
}
