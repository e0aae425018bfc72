package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AppVersionNameCollector, fetching its dependency from the provider on every get.
 */
public final class AppVersionNameCollector_Factory implements Factory<AppVersionNameCollector> {
  private final Provider<Context> contextProvider;

  public AppVersionNameCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionNameCollector get() {
    return newInstance(contextProvider.get());
  }

  public static AppVersionNameCollector_Factory create(Provider<Context> contextProvider) {
    return new AppVersionNameCollector_Factory(contextProvider);
  }

  public static AppVersionNameCollector newInstance(Context context) {
    return new AppVersionNameCollector(context);
  }
}
