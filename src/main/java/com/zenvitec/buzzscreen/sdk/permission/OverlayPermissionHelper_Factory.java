/*
 * Dagger factory for OverlayPermissionHelper. get resolves the Context from its provider on each
 * call and builds a new helper, newInstance builds one from a Context passed in directly, and
 * create only wraps a provider.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionHelper_Factory implements Factory<OverlayPermissionHelper> {
  private final Provider<Context> contextProvider;

  public OverlayPermissionHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OverlayPermissionHelper get() {
    return newInstance(contextProvider.get());
  }

  public static OverlayPermissionHelper_Factory create(Provider<Context> contextProvider) {
    return new OverlayPermissionHelper_Factory(contextProvider);
  }

  public static OverlayPermissionHelper newInstance(Context context) {
    return new OverlayPermissionHelper(context);
  }
}
