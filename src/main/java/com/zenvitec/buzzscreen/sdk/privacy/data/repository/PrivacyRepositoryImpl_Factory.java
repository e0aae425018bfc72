package com.zenvitec.buzzscreen.sdk.privacy.data.repository;

import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyRepositoryImpl: a new instance on each get.
 */
public final class PrivacyRepositoryImpl_Factory implements Factory<PrivacyRepositoryImpl> {
  private final Provider<PrivacyDataSourceRetrofit> dataSourceProvider;

  private final Provider<PrivacyPolicyMapper> policyMapperProvider;

  public PrivacyRepositoryImpl_Factory(Provider<PrivacyDataSourceRetrofit> dataSourceProvider, Provider<PrivacyPolicyMapper> policyMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.policyMapperProvider = policyMapperProvider;
  }

  @Override
  public PrivacyRepositoryImpl get() {
    return newInstance(dataSourceProvider.get(), policyMapperProvider.get());
  }

  public static PrivacyRepositoryImpl_Factory create(Provider<PrivacyDataSourceRetrofit> dataSourceProvider, Provider<PrivacyPolicyMapper> policyMapperProvider) {
    return new PrivacyRepositoryImpl_Factory(dataSourceProvider, policyMapperProvider);
  }

  public static PrivacyRepositoryImpl newInstance(PrivacyDataSourceRetrofit dataSource, PrivacyPolicyMapper policyMapper) {
    return new PrivacyRepositoryImpl(dataSource, policyMapper);
  }
}
