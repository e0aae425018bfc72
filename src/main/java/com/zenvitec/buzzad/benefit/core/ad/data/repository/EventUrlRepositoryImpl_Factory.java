package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventUrlRepositoryImpl_Factory implements Factory<EventUrlRepositoryImpl> {
  private final Provider<? extends EventUrlDataSource> dataSourceProvider;

  public EventUrlRepositoryImpl_Factory(Provider<? extends EventUrlDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public EventUrlRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static EventUrlRepositoryImpl_Factory create(Provider<? extends EventUrlDataSource> dataSourceProvider) {
    return new EventUrlRepositoryImpl_Factory(dataSourceProvider);
  }

  public static EventUrlRepositoryImpl newInstance(EventUrlDataSource dataSource) {
    return new EventUrlRepositoryImpl(dataSource);
  }
}
