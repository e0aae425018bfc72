/*
 * Factory with no inputs: get constructs a fresh UnitDeviceTokenCollector on every call, while
 * create returns one shared factory from the nested holder, built when the holder class is first
 * loaded.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class UnitDeviceTokenCollector_Factory implements Factory<UnitDeviceTokenCollector> {
  @Override
  public UnitDeviceTokenCollector get() {
    return newInstance();
  }

  public static UnitDeviceTokenCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnitDeviceTokenCollector newInstance() {
    return new UnitDeviceTokenCollector();
  }

  private static final class InstanceHolder {
    private static final UnitDeviceTokenCollector_Factory INSTANCE = new UnitDeviceTokenCollector_Factory();
  }
}
