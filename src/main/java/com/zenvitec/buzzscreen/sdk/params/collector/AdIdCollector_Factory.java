package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AdIdCollector, fetching its dependency from the provider on every get.
 */
public final class AdIdCollector_Factory implements Factory<AdIdCollector> {
  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  public AdIdCollector_Factory(Provider<AdvertisingIdManager> advertisingIdManagerProvider) {
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
  }

  @Override
  public AdIdCollector get() {
    return newInstance(advertisingIdManagerProvider.get());
  }

  public static AdIdCollector_Factory create(Provider<AdvertisingIdManager> advertisingIdManagerProvider) {
    return new AdIdCollector_Factory(advertisingIdManagerProvider);
  }

  public static AdIdCollector newInstance(AdvertisingIdManager advertisingIdManager) {
    return new AdIdCollector(advertisingIdManager);
  }
}
