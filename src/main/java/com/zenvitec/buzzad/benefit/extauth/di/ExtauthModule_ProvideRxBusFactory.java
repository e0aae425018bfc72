/*
 * Exposes ExtauthModule's RxBus through a stateless provider; create always returns the one
 * factory held by InstanceHolder, and get, like provideRxBus, asks the module anew and rejects a
 * null result.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.lib.rxbus.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideRxBusFactory implements Factory<RxBus> {
  @Override
  public RxBus get() {
    return provideRxBus();
  }

  public static ExtauthModule_ProvideRxBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RxBus provideRxBus() {
    return Preconditions.checkNotNull(ExtauthModule.INSTANCE.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ExtauthModule_ProvideRxBusFactory INSTANCE = new ExtauthModule_ProvideRxBusFactory();
  }
}
