/*
 * Dagger factory for DeviceUserMapper, which has no dependencies. create hands out one shared
 * factory held lazily in InstanceHolder, while get and newInstance build a new mapper on every
 * call.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper;

import dagger.internal.Factory;

public final class DeviceUserMapper_Factory implements Factory<DeviceUserMapper> {
  @Override
  public DeviceUserMapper get() {
    return newInstance();
  }

  public static DeviceUserMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceUserMapper newInstance() {
    return new DeviceUserMapper();
  }

  private static final class InstanceHolder {
    private static final DeviceUserMapper_Factory INSTANCE = new DeviceUserMapper_Factory();
  }
}
