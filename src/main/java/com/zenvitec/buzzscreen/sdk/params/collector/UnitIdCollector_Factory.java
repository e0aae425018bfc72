/*
 * Builds a UnitIdCollector from a plain String provider. The factory itself carries no qualifier,
 * so the provider passed to create or to the constructor must be the one bound for UnitId. Each
 * get reads that provider again.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitIdCollector_Factory implements Factory<UnitIdCollector> {
  private final Provider<String> unitIdProvider;

  public UnitIdCollector_Factory(Provider<String> unitIdProvider) {
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public UnitIdCollector get() {
    return newInstance(unitIdProvider.get());
  }

  public static UnitIdCollector_Factory create(Provider<String> unitIdProvider) {
    return new UnitIdCollector_Factory(unitIdProvider);
  }

  public static UnitIdCollector newInstance(String unitId) {
    return new UnitIdCollector(unitId);
  }
}
