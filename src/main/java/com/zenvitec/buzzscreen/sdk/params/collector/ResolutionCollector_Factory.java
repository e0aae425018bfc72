/*
 * Dagger factory that gives each new ResolutionCollector the Context from its provider. The
 * provider is queried once per get call, so which Context arrives depends on how that provider is
 * bound. create wraps the given provider in a new factory on every call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolutionCollector_Factory implements Factory<ResolutionCollector> {
  private final Provider<Context> contextProvider;

  public ResolutionCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResolutionCollector get() {
    return newInstance(contextProvider.get());
  }

  public static ResolutionCollector_Factory create(Provider<Context> contextProvider) {
    return new ResolutionCollector_Factory(contextProvider);
  }

  public static ResolutionCollector newInstance(Context context) {
    return new ResolutionCollector(context);
  }
}
