/*
 * Dagger factory: get and newInstance build a new PeriodicScheduler on each call, while create
 * returns one shared factory kept in a lazily loaded holder class.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import dagger.internal.Factory;

public final class PeriodicScheduler_Factory implements Factory<PeriodicScheduler> {
  @Override
  public PeriodicScheduler get() {
    return newInstance();
  }

  public static PeriodicScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodicScheduler newInstance() {
    return new PeriodicScheduler();
  }

  private static final class InstanceHolder {
    private static final PeriodicScheduler_Factory INSTANCE = new PeriodicScheduler_Factory();
  }
}
