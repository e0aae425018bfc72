/*
 * Dagger factory for IsBackgroundRestrictedCollector. It stores a Context provider, and each get
 * asks that provider for a Context and constructs a new collector through newInstance.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsBackgroundRestrictedCollector_Factory implements Factory<IsBackgroundRestrictedCollector> {
  /**
   * Resolved lazily on each get rather than once when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public IsBackgroundRestrictedCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IsBackgroundRestrictedCollector get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Returns a factory without fetching any Context; the lookup waits until get runs.
   */
  public static IsBackgroundRestrictedCollector_Factory create(Provider<Context> contextProvider) {
    return new IsBackgroundRestrictedCollector_Factory(contextProvider);
  }

  public static IsBackgroundRestrictedCollector newInstance(Context context) {
    return new IsBackgroundRestrictedCollector(context);
  }
}
