/*
 * Stateless Dagger factory that produces DeviceOsCollector through its no-argument constructor.
 * create returns a single shared factory, and every get builds a new collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceOsCollector_Factory implements Factory<DeviceOsCollector> {
  @Override
  public DeviceOsCollector get() {
    return newInstance();
  }

  public static DeviceOsCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceOsCollector newInstance() {
    return new DeviceOsCollector();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeviceOsCollector_Factory INSTANCE = new DeviceOsCollector_Factory();
  }
}
