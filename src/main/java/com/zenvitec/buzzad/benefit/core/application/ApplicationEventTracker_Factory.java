/*
 * Builds ApplicationEventTracker objects, which need no dependencies. The factory itself is one
 * shared instance, kept in a lazily initialized nested holder class.
 */
package com.zenvitec.buzzad.benefit.core.application;

import dagger.internal.Factory;

public final class ApplicationEventTracker_Factory implements Factory<ApplicationEventTracker> {
  @Override
  public ApplicationEventTracker get() {
    return newInstance();
  }

  public static ApplicationEventTracker_Factory create() {
    // Returns the same factory every time, while each get() still creates a new tracker.
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationEventTracker newInstance() {
    return new ApplicationEventTracker();
  }

  private static final class InstanceHolder {
    private static final ApplicationEventTracker_Factory INSTANCE = new ApplicationEventTracker_Factory();
  }
}
