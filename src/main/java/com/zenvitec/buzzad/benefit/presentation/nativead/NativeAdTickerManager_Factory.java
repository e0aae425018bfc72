/*
 * Creates NativeAdTickerManager objects for Dagger. create always returns the one shared factory
 * held by the lazily loaded InstanceHolder. get and newInstance build a new manager on every call,
 * so no manager is cached here.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import dagger.internal.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {
  @Override
  public NativeAdTickerManager get() {
    return newInstance();
  }

  public static NativeAdTickerManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NativeAdTickerManager newInstance() {
    return new NativeAdTickerManager();
  }

  private static final class InstanceHolder {
    private static final NativeAdTickerManager_Factory INSTANCE =
        new NativeAdTickerManager_Factory();
  }
}
