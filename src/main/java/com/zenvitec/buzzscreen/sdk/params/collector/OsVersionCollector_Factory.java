/*
 * Dependency-free Dagger factory for OsVersionCollector. create returns a single shared factory,
 * and get constructs a new collector on each call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class OsVersionCollector_Factory implements Factory<OsVersionCollector> {
  @Override
  public OsVersionCollector get() {
    return newInstance();
  }

  public static OsVersionCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OsVersionCollector newInstance() {
    return new OsVersionCollector();
  }

  /**
   * The shared factory is created once, when create first initializes this holder class.
   */
  private static final class InstanceHolder {
    private static final OsVersionCollector_Factory INSTANCE = new OsVersionCollector_Factory();
  }
}
