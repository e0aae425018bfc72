/*
 * Stateless Dagger factory for ManufacturerCollector. create always returns the same factory
 * object, while get and newInstance construct a new collector each time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class ManufacturerCollector_Factory implements Factory<ManufacturerCollector> {
  @Override
  public ManufacturerCollector get() {
    return newInstance();
  }

  public static ManufacturerCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ManufacturerCollector newInstance() {
    return new ManufacturerCollector();
  }

  /**
   * This class loads on the first create call, so INSTANCE is built once and lazily.
   */
  private static final class InstanceHolder {
    private static final ManufacturerCollector_Factory INSTANCE = new ManufacturerCollector_Factory();
  }
}
