/*
 * Dagger factory that builds UserReferralRepositoryImpl from a UserReferralDataSource and a
 * UserMapper. Both providers are stored when the factory is created and resolved only inside get,
 * so each get asks them again and returns a new repository. newInstance lets callers that already
 * hold both parts build one without going through the providers.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.repository;

import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserReferralRepositoryImpl_Factory implements Factory<UserReferralRepositoryImpl> {
  private final Provider<UserReferralDataSource> dataSourceProvider;

  private final Provider<UserMapper> userMapperProvider;

  public UserReferralRepositoryImpl_Factory(Provider<UserReferralDataSource> dataSourceProvider,
      Provider<UserMapper> userMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.userMapperProvider = userMapperProvider;
  }

  @Override
  public UserReferralRepositoryImpl get() {
    return newInstance(dataSourceProvider.get(), userMapperProvider.get());
  }

  public static UserReferralRepositoryImpl_Factory create(
      Provider<UserReferralDataSource> dataSourceProvider, Provider<UserMapper> userMapperProvider) {
    return new UserReferralRepositoryImpl_Factory(dataSourceProvider, userMapperProvider);
  }

  public static UserReferralRepositoryImpl newInstance(UserReferralDataSource dataSource,
      UserMapper userMapper) {
    return new UserReferralRepositoryImpl(dataSource, userMapper);
  }
}
