/*
 * Dagger factory for MccMncCollector. It holds a Context provider; on each get it resolves a
 * Context and passes it to newInstance, which calls the collector's constructor directly.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MccMncCollector_Factory implements Factory<MccMncCollector> {
  private final Provider<Context> contextProvider;

  public MccMncCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MccMncCollector get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only stores the provider; no Context is requested until get runs.
   */
  public static MccMncCollector_Factory create(Provider<Context> contextProvider) {
    return new MccMncCollector_Factory(contextProvider);
  }

  public static MccMncCollector newInstance(Context context) {
    return new MccMncCollector(context);
  }
}
