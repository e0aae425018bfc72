package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RewardRepositoryImpl_Factory implements Factory<RewardRepositoryImpl> {
  private final Provider<? extends RewardDataSource> dataSourceProvider;

  public RewardRepositoryImpl_Factory(Provider<? extends RewardDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RewardRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static RewardRepositoryImpl_Factory create(Provider<? extends RewardDataSource> dataSourceProvider) {
    return new RewardRepositoryImpl_Factory(dataSourceProvider);
  }

  public static RewardRepositoryImpl newInstance(RewardDataSource dataSource) {
    return new RewardRepositoryImpl(dataSource);
  }
}
