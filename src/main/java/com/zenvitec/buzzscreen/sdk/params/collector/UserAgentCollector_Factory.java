/*
 * Factory with no inputs: get returns a new UserAgentCollector on each call, and create always
 * returns the single factory stored in the nested holder class.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class UserAgentCollector_Factory implements Factory<UserAgentCollector> {
  @Override
  public UserAgentCollector get() {
    return newInstance();
  }

  public static UserAgentCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentCollector newInstance() {
    return new UserAgentCollector();
  }

  private static final class InstanceHolder {
    private static final UserAgentCollector_Factory INSTANCE = new UserAgentCollector_Factory();
  }
}
