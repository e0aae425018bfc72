package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.apiclient.feature.session.SessionEntity;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.paramsbuilder.ParamsBuilder;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.domain.model.Session;
import com.zenvitec.lib.session.domain.model.SessionRequest;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

public class SessionRemoteDataSource {
    private final SessionServiceApi sessionServiceApi;
    private final Scheduler scheduler;
    private final SessionMapper sessionMapper;
    private final SessionRequestMapper sessionRequestMapper;
    private final ParamsBuilder<com.zenvitec.lib.apiclient.feature.session.SessionRequest> paramsBuilder;

    @Inject
    public SessionRemoteDataSource(SessionServiceApi sessionServiceApi, @Named("io") Scheduler scheduler,
                                   SessionMapper sessionMapper, SessionRequestMapper sessionRequestMapper,
                                   ParamsBuilder<com.zenvitec.lib.apiclient.feature.session.SessionRequest> paramsBuilder) {
        this.sessionServiceApi = sessionServiceApi;
        this.scheduler = scheduler;
        this.sessionMapper = sessionMapper;
        this.sessionRequestMapper = sessionRequestMapper;
        this.paramsBuilder = paramsBuilder;
    }

    public Single<Session> requestSession(SessionRequest request) {
        return sessionServiceApi.requestSession(paramsBuilder.build(sessionRequestMapper.transform(request)))
                .subscribeOn(scheduler)
                .map(new Function<SessionEntity, Session>() {
                    @Override
                    public Session apply(SessionEntity entity) {
                        return sessionMapper.transform(entity);
                    }
                });
    }
}
