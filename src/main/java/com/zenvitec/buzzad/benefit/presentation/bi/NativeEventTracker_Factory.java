/*
 * Supplies NativeEventTracker instances for injection. get() asks the unit id provider on every
 * call and builds a new tracker each time, while newInstance builds one straight from an id the
 * caller already has.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NativeEventTracker_Factory implements Factory<NativeEventTracker> {
  private final Provider<String> unitIdProvider;

  public NativeEventTracker_Factory(Provider<String> unitIdProvider) {
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public NativeEventTracker get() {
    return newInstance(unitIdProvider.get());
  }

  public static NativeEventTracker_Factory create(Provider<String> unitIdProvider) {
    return new NativeEventTracker_Factory(unitIdProvider);
  }

  public static NativeEventTracker newInstance(String unitId) {
    return new NativeEventTracker(unitId);
  }
}
