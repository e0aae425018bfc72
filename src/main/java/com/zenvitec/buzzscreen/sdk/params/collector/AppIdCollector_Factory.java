package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AppIdCollector, fetching its dependency from the provider on every get.
 */
public final class AppIdCollector_Factory implements Factory<AppIdCollector> {
  private final Provider<String> appIdProvider;

  public AppIdCollector_Factory(Provider<String> appIdProvider) {
    this.appIdProvider = appIdProvider;
  }

  @Override
  public AppIdCollector get() {
    return newInstance(appIdProvider.get());
  }

  public static AppIdCollector_Factory create(Provider<String> appIdProvider) {
    return new AppIdCollector_Factory(appIdProvider);
  }

  public static AppIdCollector newInstance(String appId) {
    return new AppIdCollector(appId);
  }
}
