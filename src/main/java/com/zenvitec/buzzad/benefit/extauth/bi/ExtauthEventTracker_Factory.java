/*
 * Hands out ExtauthEventTracker objects from a factory with no inputs; get calls newInstance, so
 * each call builds a new tracker.
 */
package com.zenvitec.buzzad.benefit.extauth.bi;

import dagger.internal.Factory;

public final class ExtauthEventTracker_Factory implements Factory<ExtauthEventTracker> {
  @Override
  public ExtauthEventTracker get() {
    return newInstance();
  }

  public static ExtauthEventTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtauthEventTracker newInstance() {
    return new ExtauthEventTracker();
  }

  /**
   * INSTANCE is built once, when create first reads this holder.
   */
  private static final class InstanceHolder {
    private static final ExtauthEventTracker_Factory INSTANCE = new ExtauthEventTracker_Factory();
  }
}
