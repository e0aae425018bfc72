package com.zenvitec.lib.session.data.repository;

import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource;
import com.zenvitec.lib.session.domain.model.Session;
import com.zenvitec.lib.session.domain.model.SessionRequest;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class SessionRepositoryImpl {
    private final SessionCacheDataSource cacheDataSource;
    private final SessionRemoteDataSource remoteDataSource;

    @Inject
    public SessionRepositoryImpl(SessionCacheDataSource cacheDataSource, SessionRemoteDataSource remoteDataSource) {
        this.cacheDataSource = cacheDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public Single<Session> requestSession(SessionRequest request) {
        return remoteDataSource.requestSession(request)
                .flatMap(new Function<Session, SingleSource<Session>>() {
                    public SingleSource<Session> apply(Session session) {
                        return cacheDataSource.saveSession(session).toSingleDefault(session);
                    }
                });
    }

    public Session getSession() {
        return cacheDataSource.getSession();
    }

    public void clearSession() {
        cacheDataSource.clear();
    }
}
