/*
 * Dagger factory for IsInBatteryOptimizationsCollector. It keeps a Context provider, resolves it
 * on each get and passes the Context to newInstance, so every get yields a distinct collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsInBatteryOptimizationsCollector_Factory implements Factory<IsInBatteryOptimizationsCollector> {
  private final Provider<Context> contextProvider;

  public IsInBatteryOptimizationsCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IsInBatteryOptimizationsCollector get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider; both the Context lookup and the construction of a collector wait
   * until get.
   */
  public static IsInBatteryOptimizationsCollector_Factory create(
      Provider<Context> contextProvider) {
    return new IsInBatteryOptimizationsCollector_Factory(contextProvider);
  }

  public static IsInBatteryOptimizationsCollector newInstance(Context context) {
    return new IsInBatteryOptimizationsCollector(context);
  }
}
