/*
 * Dagger factory for LocaleCollector, which takes no inputs. create returns one shared factory,
 * and each get creates a new collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class LocaleCollector_Factory implements Factory<LocaleCollector> {
  @Override
  public LocaleCollector get() {
    return newInstance();
  }

  public static LocaleCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleCollector newInstance() {
    return new LocaleCollector();
  }

  /**
   * Holder idiom: INSTANCE is built once, when create first loads this class.
   */
  private static final class InstanceHolder {
    private static final LocaleCollector_Factory INSTANCE = new LocaleCollector_Factory();
  }
}
