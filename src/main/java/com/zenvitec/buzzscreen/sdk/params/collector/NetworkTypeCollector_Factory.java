/*
 * Dagger factory for NetworkTypeCollector. It stores a Context provider, and each get resolves a
 * Context and builds a new collector through newInstance.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkTypeCollector_Factory implements Factory<NetworkTypeCollector> {
  /**
   * Queried per get rather than at construction, so a Context is obtained only when a collector is
   * needed.
   */
  private final Provider<Context> contextProvider;

  public NetworkTypeCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkTypeCollector get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkTypeCollector_Factory create(Provider<Context> contextProvider) {
    return new NetworkTypeCollector_Factory(contextProvider);
  }

  public static NetworkTypeCollector newInstance(Context context) {
    return new NetworkTypeCollector(context);
  }
}
