/*
 * Dagger factory for DeviceTimeStampCollector, which has no dependencies. create returns one
 * lazily built shared factory, and get creates a new collector on each call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceTimeStampCollector_Factory implements Factory<DeviceTimeStampCollector> {
  @Override
  public DeviceTimeStampCollector get() {
    return newInstance();
  }

  public static DeviceTimeStampCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceTimeStampCollector newInstance() {
    return new DeviceTimeStampCollector();
  }

  /**
   * Lazy holder: INSTANCE is created when this class is first initialized, which happens on the
   * first create call and only once.
   */
  private static final class InstanceHolder {
    private static final DeviceTimeStampCollector_Factory INSTANCE = new DeviceTimeStampCollector_Factory();
  }
}
