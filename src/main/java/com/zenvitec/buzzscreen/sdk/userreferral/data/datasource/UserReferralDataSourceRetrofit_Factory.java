/*
 * Dagger factory that builds a UserReferralDataSourceRetrofit around a UserReferralHttpClient. The
 * provider is stored unresolved and is asked for a client inside get, so every get call builds a
 * new data source. Whether the client is shared between them depends on how that provider is
 * scoped.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource;

import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserReferralDataSourceRetrofit_Factory implements Factory<UserReferralDataSourceRetrofit> {
  private final Provider<UserReferralHttpClient> httpClientProvider;

  public UserReferralDataSourceRetrofit_Factory(Provider<UserReferralHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public UserReferralDataSourceRetrofit get() {
    return newInstance(httpClientProvider.get());
  }

  public static UserReferralDataSourceRetrofit_Factory create(
      Provider<UserReferralHttpClient> httpClientProvider) {
    return new UserReferralDataSourceRetrofit_Factory(httpClientProvider);
  }

  public static UserReferralDataSourceRetrofit newInstance(UserReferralHttpClient httpClient) {
    return new UserReferralDataSourceRetrofit(httpClient);
  }
}
