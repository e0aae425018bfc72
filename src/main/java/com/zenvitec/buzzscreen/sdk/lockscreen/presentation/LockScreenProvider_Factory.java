package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for LockScreenProvider: a new instance on each get.
 */
public final class LockScreenProvider_Factory implements Factory<LockScreenProvider> {
  private final Provider<Context> contextProvider;

  public LockScreenProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LockScreenProvider get() {
    return newInstance(contextProvider.get());
  }

  public static LockScreenProvider_Factory create(Provider<Context> contextProvider) {
    return new LockScreenProvider_Factory(contextProvider);
  }

  public static LockScreenProvider newInstance(Context context) {
    return new LockScreenProvider(context);
  }
}
