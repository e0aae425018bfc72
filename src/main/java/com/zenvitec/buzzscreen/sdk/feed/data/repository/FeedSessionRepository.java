/*
 * Provides a session key, reusing the locally stored one while the last request was less than a
 * day ago and otherwise asking the remote source. The local source supplies both the elapsed time
 * and the cached key. The remote source is used when the time has run out or cannot be read. The
 * remote path guards against a null callback and logs failures.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;
import com.zenvitec.lib.BuzzLog;

import javax.inject.Inject;

public class FeedSessionRepository implements SessionRepository {
    public static final String TAG = "FeedSessionRepository";
    
    private final SessionDataSource localDataSource;
    private final SessionDataSource remoteDataSource;

    @Inject
    public FeedSessionRepository(
            @Local SessionDataSource localDataSource,
            @Remote SessionDataSource remoteDataSource
    ) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void getSessionKey(final RequestCallback<String> callback) {
        // Elapsed time is given in whole seconds since the last request, as recorded by the local
        // source.
        localDataSource.getLastRequestTimeElapsedInSec(new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // The limit is 24 * 60 * 60 = 86400 seconds. An elapsed time of 3600 reuses the
                // local key, while 86400 or more goes to remote.
                if (response < 24 * 60 * 60) {
                    localDataSource.getSessionKey(callback);
                } else {
                    fetchSessionKeyFromRemote(callback);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // If the elapsed time cannot be read, the key is fetched from remote rather than
                // the failure being passed on.
                fetchSessionKeyFromRemote(callback);
            }
        });
    }

    /**
     * Passes the remote result to the caller. The fetched key is not written to the local data
     * source here.
     */
    private void fetchSessionKeyFromRemote(final RequestCallback<String> callback) {
        remoteDataSource.getSessionKey(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                // The failure is logged after the caller is notified, so it is logged even when
                // the callback is null.
                BuzzLog.e(TAG, "getSessionKey", e);
            }
        });
    }
}
