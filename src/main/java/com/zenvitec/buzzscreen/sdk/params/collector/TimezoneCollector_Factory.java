/*
 * Factory with no inputs: each get builds a new TimezoneCollector, and create returns the single
 * factory held in the nested class, which is initialized on first use.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class TimezoneCollector_Factory implements Factory<TimezoneCollector> {
  @Override
  public TimezoneCollector get() {
    return newInstance();
  }

  public static TimezoneCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimezoneCollector newInstance() {
    return new TimezoneCollector();
  }

  private static final class InstanceHolder {
    private static final TimezoneCollector_Factory INSTANCE = new TimezoneCollector_Factory();
  }
}
