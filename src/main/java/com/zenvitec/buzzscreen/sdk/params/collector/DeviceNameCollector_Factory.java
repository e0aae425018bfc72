/*
 * Stateless Dagger factory for DeviceNameCollector. create hands out one shared factory instance,
 * while get and newInstance build a fresh collector on every call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceNameCollector_Factory implements Factory<DeviceNameCollector> {
  @Override
  public DeviceNameCollector get() {
    return newInstance();
  }

  public static DeviceNameCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceNameCollector newInstance() {
    return new DeviceNameCollector();
  }

  /**
   * This holder class delays creating the shared factory until create first touches it, relying on
   * class initialization running only once.
   */
  private static final class InstanceHolder {
    private static final DeviceNameCollector_Factory INSTANCE = new DeviceNameCollector_Factory();
  }
}
