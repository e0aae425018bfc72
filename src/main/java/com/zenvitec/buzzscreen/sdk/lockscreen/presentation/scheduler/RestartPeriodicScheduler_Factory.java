/*
 * Dagger factory for RestartPeriodicScheduler: get and newInstance each build a new instance with
 * the no-argument constructor. create returns a single factory kept in a holder class that the JVM
 * initializes on first use.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import dagger.internal.Factory;

public final class RestartPeriodicScheduler_Factory implements Factory<RestartPeriodicScheduler> {
  @Override
  public RestartPeriodicScheduler get() {
    return newInstance();
  }

  public static RestartPeriodicScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RestartPeriodicScheduler newInstance() {
    return new RestartPeriodicScheduler();
  }

  private static final class InstanceHolder {
    private static final RestartPeriodicScheduler_Factory INSTANCE = new RestartPeriodicScheduler_Factory();
  }
}
