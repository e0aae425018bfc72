/*
 * Dagger factory for ParamsBuilder: get() asks the provider for a ParamsInjector on each call and
 * returns a new builder, create wraps a provider, and newInstance builds a builder directly from
 * an injector.
 */
package com.zenvitec.buzzcore.utils.params;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParamsBuilder_Factory implements Factory<ParamsBuilder> {
  private final Provider<ParamsInjector> injectorProvider;

  public ParamsBuilder_Factory(
      Provider<ParamsInjector> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public ParamsBuilder get() {
    return newInstance(injectorProvider.get());
  }

  public static ParamsBuilder_Factory create(
      Provider<ParamsInjector> injectorProvider) {
    return new ParamsBuilder_Factory(injectorProvider);
  }

  public static ParamsBuilder newInstance(ParamsInjector injector) {
    return new ParamsBuilder(injector);
  }
}
