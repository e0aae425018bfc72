package com.zenvitec.buzzvideo.util;

import dagger.internal.Factory;

/**
 * Needs no dependencies, so one shared factory serves every injection.
 */
public final class AutoPlayChecker_Factory implements Factory<AutoPlayChecker> {
  @Override
  public AutoPlayChecker get() {
    return newInstance();
  }

  public static AutoPlayChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoPlayChecker newInstance() {
    return new AutoPlayChecker();
  }

  private static final class InstanceHolder {
    private static final AutoPlayChecker_Factory INSTANCE = new AutoPlayChecker_Factory();
  }
}
