package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AdDataMapper}.
 */
public final class AdDataMapper_Factory implements Factory<AdDataMapper> {
  /**
   * Each call builds a new mapper, because the mapper keeps no state.
   */
  @Override
  public AdDataMapper get() {
    return newInstance();
  }

  /**
   * Returns the shared factory instance.
   */
  public static AdDataMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always returns a new instance.
   */
  public static AdDataMapper newInstance() {
    return new AdDataMapper();
  }

  /**
   * The holder class defers creation of the shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    private static final AdDataMapper_Factory INSTANCE = new AdDataMapper_Factory();
  }
}
