/*
 * Dependency-free Dagger factory for IfaCollector. create returns a single shared factory, and
 * get, like newInstance, constructs a new collector every time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class IfaCollector_Factory implements Factory<IfaCollector> {
  @Override
  public IfaCollector get() {
    return newInstance();
  }

  public static IfaCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IfaCollector newInstance() {
    return new IfaCollector();
  }

  /**
   * Class initialization builds INSTANCE once, on first access.
   */
  private static final class InstanceHolder {
    private static final IfaCollector_Factory INSTANCE = new IfaCollector_Factory();
  }
}
