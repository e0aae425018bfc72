/*
 * Dagger Factory for ConfigPeriodicScheduler, which has no dependencies. create hands back one
 * shared factory held in a lazily loaded holder class, while get and newInstance build a new
 * scheduler on each call.
 */
package com.zenvitec.buzzscreen.sdk.config;

import dagger.internal.Factory;

public final class ConfigPeriodicScheduler_Factory implements Factory<ConfigPeriodicScheduler> {
  @Override
  public ConfigPeriodicScheduler get() {
    return newInstance();
  }

  public static ConfigPeriodicScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigPeriodicScheduler newInstance() {
    return new ConfigPeriodicScheduler();
  }

  private static final class InstanceHolder {
    private static final ConfigPeriodicScheduler_Factory INSTANCE = new ConfigPeriodicScheduler_Factory();
  }
}
