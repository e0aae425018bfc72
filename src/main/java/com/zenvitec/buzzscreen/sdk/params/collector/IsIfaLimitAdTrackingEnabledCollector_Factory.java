/*
 * Dagger factory for IsIfaLimitAdTrackingEnabledCollector. create stores a provider of
 * AdvertisingIdManager without resolving it. Each get then obtains a manager from that provider
 * and builds a new collector through newInstance, the one place the constructor is called. Whether
 * collectors share one manager depends on the provider's scoping.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsIfaLimitAdTrackingEnabledCollector_Factory implements Factory<IsIfaLimitAdTrackingEnabledCollector> {
  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  public IsIfaLimitAdTrackingEnabledCollector_Factory(
      Provider<AdvertisingIdManager> advertisingIdManagerProvider) {
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
  }

  @Override
  public IsIfaLimitAdTrackingEnabledCollector get() {
    // The provider lookup happens per get, so no manager is needed before the first collector is
    // requested.
    return newInstance(advertisingIdManagerProvider.get());
  }

  public static IsIfaLimitAdTrackingEnabledCollector_Factory create(
      Provider<AdvertisingIdManager> advertisingIdManagerProvider) {
    return new IsIfaLimitAdTrackingEnabledCollector_Factory(advertisingIdManagerProvider);
  }

  public static IsIfaLimitAdTrackingEnabledCollector newInstance(
      AdvertisingIdManager advertisingIdManager) {
    return new IsIfaLimitAdTrackingEnabledCollector(advertisingIdManager);
  }
}
