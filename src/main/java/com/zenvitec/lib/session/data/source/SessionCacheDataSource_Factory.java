package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCacheDataSource_Factory implements Factory<SessionCacheDataSource> {
  private final Provider<SessionSharedPreferenceCache> cacheProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SessionCacheDataSource_Factory(Provider<SessionSharedPreferenceCache> cacheProvider, Provider<Scheduler> schedulerProvider) {
    this.cacheProvider = cacheProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SessionCacheDataSource get() {
    return newInstance(cacheProvider.get(), schedulerProvider.get());
  }

  public static SessionCacheDataSource_Factory create(Provider<SessionSharedPreferenceCache> cacheProvider, Provider<Scheduler> schedulerProvider) {
    return new SessionCacheDataSource_Factory(cacheProvider, schedulerProvider);
  }

  public static SessionCacheDataSource newInstance(SessionSharedPreferenceCache cache, Scheduler scheduler) {
    return new SessionCacheDataSource(cache, scheduler);
  }
}
