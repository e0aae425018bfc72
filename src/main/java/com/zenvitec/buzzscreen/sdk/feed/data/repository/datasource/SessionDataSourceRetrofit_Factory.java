package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SessionDataSourceRetrofit, holding one provider per constructor dependency.
 */
public final class SessionDataSourceRetrofit_Factory implements Factory<SessionDataSourceRetrofit> {
  private final Provider<DeviceV3HttpClient> deviceV3HttpClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  private final Provider<SessionCache> sessionCacheProvider;

  public SessionDataSourceRetrofit_Factory(
      Provider<DeviceV3HttpClient> deviceV3HttpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider,
      Provider<SessionCache> sessionCacheProvider) {
    this.deviceV3HttpClientProvider = deviceV3HttpClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.sessionCacheProvider = sessionCacheProvider;
  }

  @Override
  public SessionDataSourceRetrofit get() {
    // Each call asks all three providers for a value, in the constructor's parameter order.
    // Whether the instances are shared or new depends on how each provider is scoped.
    return newInstance(deviceV3HttpClientProvider.get(), paramsBuilderProvider.get(), sessionCacheProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static SessionDataSourceRetrofit_Factory create(
      Provider<DeviceV3HttpClient> deviceV3HttpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider,
      Provider<SessionCache> sessionCacheProvider) {
    return new SessionDataSourceRetrofit_Factory(deviceV3HttpClientProvider, paramsBuilderProvider, sessionCacheProvider);
  }

  /**
   * Builds an instance directly from ready dependencies, without going through any provider.
   */
  public static SessionDataSourceRetrofit newInstance(DeviceV3HttpClient deviceV3HttpClient,
      ParamsBuilder paramsBuilder, SessionCache sessionCache) {
    return new SessionDataSourceRetrofit(deviceV3HttpClient, paramsBuilder, sessionCache);
  }
}
