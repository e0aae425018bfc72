/*
 * Dagger factory that builds a new PlaceTypeCollector through the injectable no-argument
 * constructor on each get call; create hands out one shared factory.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class PlaceTypeCollector_Factory implements Factory<PlaceTypeCollector> {
  @Override
  public PlaceTypeCollector get() {
    return newInstance();
  }

  public static PlaceTypeCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceTypeCollector newInstance() {
    return new PlaceTypeCollector();
  }

  /**
   * The holder class is loaded on the first call to create, so the shared factory is built lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final PlaceTypeCollector_Factory INSTANCE = new PlaceTypeCollector_Factory();
  }
}
