package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AppVersionCodeCollector, fetching its dependency from the provider on every get.
 */
public final class AppVersionCodeCollector_Factory implements Factory<AppVersionCodeCollector> {
  private final Provider<Context> contextProvider;

  public AppVersionCodeCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionCodeCollector get() {
    return newInstance(contextProvider.get());
  }

  public static AppVersionCodeCollector_Factory create(Provider<Context> contextProvider) {
    return new AppVersionCodeCollector_Factory(contextProvider);
  }

  public static AppVersionCodeCollector newInstance(Context context) {
    return new AppVersionCodeCollector(context);
  }
}
