/*
 * Factory with no inputs: get builds a new SdkVersionCollector each time, while create always
 * returns the one factory kept in the nested holder, which is created when that holder class is
 * first loaded.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class SdkVersionCollector_Factory implements Factory<SdkVersionCollector> {
  @Override
  public SdkVersionCollector get() {
    return newInstance();
  }

  public static SdkVersionCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkVersionCollector newInstance() {
    return new SdkVersionCollector();
  }

  private static final class InstanceHolder {
    private static final SdkVersionCollector_Factory INSTANCE = new SdkVersionCollector_Factory();
  }
}
