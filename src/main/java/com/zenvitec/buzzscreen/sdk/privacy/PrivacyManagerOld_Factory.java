/*
 * Dagger factory for PrivacyManagerOld, which needs no dependencies.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import dagger.internal.Factory;

public final class PrivacyManagerOld_Factory implements Factory<PrivacyManagerOld> {
  @Override
  public PrivacyManagerOld get() {
    return newInstance();
  }

  public static PrivacyManagerOld_Factory create() {
    // create returns one shared factory held lazily by InstanceHolder, while get still builds a
    // new manager on each call.
    return InstanceHolder.INSTANCE;
  }

  public static PrivacyManagerOld newInstance() {
    return new PrivacyManagerOld();
  }

  private static final class InstanceHolder {
    private static final PrivacyManagerOld_Factory INSTANCE = new PrivacyManagerOld_Factory();
  }
}
