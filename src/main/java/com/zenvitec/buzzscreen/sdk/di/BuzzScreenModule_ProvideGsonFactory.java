/*
 * Exposes the Gson object built by BuzzScreenModule.INSTANCE as an input-free Dagger factory and
 * rejects a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzScreenModule_ProvideGsonFactory implements Factory<Gson> {
  public static BuzzScreenModule_ProvideGsonFactory create() {
    return GsonFactoryHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        BuzzScreenModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  /**
   * The JVM initializes this holder class once, on first use, so every create() call returns the
   * same factory instance.
   */
  private static final class GsonFactoryHolder {
    private static final BuzzScreenModule_ProvideGsonFactory INSTANCE = new BuzzScreenModule_ProvideGsonFactory();
  }
}
