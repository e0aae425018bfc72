/*
 * Dagger factory for PackageCollector. create stores a Context provider, and every get resolves a
 * Context and passes it to newInstance, which constructs the collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageCollector_Factory implements Factory<PackageCollector> {
  /**
   * Looked up on each get, so the factory itself holds no Context.
   */
  private final Provider<Context> contextProvider;

  public PackageCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageCollector get() {
    return newInstance(contextProvider.get());
  }

  public static PackageCollector_Factory create(Provider<Context> contextProvider) {
    return new PackageCollector_Factory(contextProvider);
  }

  public static PackageCollector newInstance(Context context) {
    return new PackageCollector(context);
  }
}
