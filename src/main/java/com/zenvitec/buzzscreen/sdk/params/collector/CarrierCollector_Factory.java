package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for CarrierCollector, fetching its dependency from the provider on every get.
 */
public final class CarrierCollector_Factory implements Factory<CarrierCollector> {
  private final Provider<Context> contextProvider;

  public CarrierCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarrierCollector get() {
    return newInstance(contextProvider.get());
  }

  public static CarrierCollector_Factory create(Provider<Context> contextProvider) {
    return new CarrierCollector_Factory(contextProvider);
  }

  public static CarrierCollector newInstance(Context context) {
    return new CarrierCollector(context);
  }
}
