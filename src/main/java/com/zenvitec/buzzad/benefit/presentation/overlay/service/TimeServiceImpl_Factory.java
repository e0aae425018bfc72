/*
 * Dagger factory for TimeServiceImpl, which needs no dependencies: get and newInstance each return
 * a new service, while create always returns the one shared factory held in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service;

import dagger.internal.Factory;

public final class TimeServiceImpl_Factory implements Factory<TimeServiceImpl> {
  @Override
  public TimeServiceImpl get() {
    return newInstance();
  }

  public static TimeServiceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeServiceImpl newInstance() {
    return new TimeServiceImpl();
  }

  private static final class InstanceHolder {
    private static final TimeServiceImpl_Factory INSTANCE = new TimeServiceImpl_Factory();
  }
}
