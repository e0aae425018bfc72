package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.apiclient.feature.session.SessionRequest;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.paramsbuilder.ParamsBuilder;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
  private final Provider<SessionServiceApi> sessionServiceApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<SessionMapper> sessionMapperProvider;

  private final Provider<SessionRequestMapper> sessionRequestMapperProvider;

  private final Provider<ParamsBuilder<SessionRequest>> paramsBuilderProvider;

  public SessionRemoteDataSource_Factory(Provider<SessionServiceApi> sessionServiceApiProvider, Provider<Scheduler> schedulerProvider, Provider<SessionMapper> sessionMapperProvider, Provider<SessionRequestMapper> sessionRequestMapperProvider, Provider<ParamsBuilder<SessionRequest>> paramsBuilderProvider) {
    this.sessionServiceApiProvider = sessionServiceApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.sessionMapperProvider = sessionMapperProvider;
    this.sessionRequestMapperProvider = sessionRequestMapperProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public SessionRemoteDataSource get() {
    return newInstance(sessionServiceApiProvider.get(), schedulerProvider.get(), sessionMapperProvider.get(), sessionRequestMapperProvider.get(), paramsBuilderProvider.get());
  }

  public static SessionRemoteDataSource_Factory create(Provider<SessionServiceApi> sessionServiceApiProvider, Provider<Scheduler> schedulerProvider, Provider<SessionMapper> sessionMapperProvider, Provider<SessionRequestMapper> sessionRequestMapperProvider, Provider<ParamsBuilder<SessionRequest>> paramsBuilderProvider) {
    return new SessionRemoteDataSource_Factory(sessionServiceApiProvider, schedulerProvider, sessionMapperProvider, sessionRequestMapperProvider, paramsBuilderProvider);
  }

  public static SessionRemoteDataSource newInstance(SessionServiceApi sessionServiceApi, Scheduler scheduler, SessionMapper sessionMapper, SessionRequestMapper sessionRequestMapper, ParamsBuilder<SessionRequest> paramsBuilder) {
    return new SessionRemoteDataSource(sessionServiceApi, scheduler, sessionMapper, sessionRequestMapper, paramsBuilder);
  }
}
