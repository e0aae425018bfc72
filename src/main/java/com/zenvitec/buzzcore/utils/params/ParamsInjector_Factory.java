/*
 * Dagger factory for ParamsInjector: get() fetches the collector set from its provider and passes
 * it to the @Inject constructor, which registers each collector; newInstance does the same with a
 * set given directly.
 */
package com.zenvitec.buzzcore.utils.params;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ParamsInjector_Factory implements Factory<ParamsInjector> {
  private final Provider<Set<Collector>> setProvider;

  public ParamsInjector_Factory(
      Provider<Set<Collector>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public ParamsInjector get() {
    return newInstance(setProvider.get());
  }

  public static ParamsInjector_Factory create(
      Provider<Set<Collector>> setProvider) {
    return new ParamsInjector_Factory(setProvider);
  }

  public static ParamsInjector newInstance(Set<Collector> collectorSets) {
    return new ParamsInjector(collectorSets);
  }
}
