/*
 * Dagger factory for HasOverlayPermissionCollector. It holds a provider for
 * OverlayPermissionHelper, and create only stores that provider. Each get resolves a helper from
 * the provider and passes it to newInstance, so every get returns a distinct collector. Whether
 * those collectors share a helper depends on how the provider scopes its instances.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasOverlayPermissionCollector_Factory implements Factory<HasOverlayPermissionCollector> {
  private final Provider<OverlayPermissionHelper> overlayPermissionHelperProvider;

  public HasOverlayPermissionCollector_Factory(
      Provider<OverlayPermissionHelper> overlayPermissionHelperProvider) {
    this.overlayPermissionHelperProvider = overlayPermissionHelperProvider;
  }

  @Override
  public HasOverlayPermissionCollector get() {
    // The provider is resolved here rather than in the constructor, so creating a helper waits
    // until a collector is requested.
    return newInstance(overlayPermissionHelperProvider.get());
  }

  public static HasOverlayPermissionCollector_Factory create(
      Provider<OverlayPermissionHelper> overlayPermissionHelperProvider) {
    return new HasOverlayPermissionCollector_Factory(overlayPermissionHelperProvider);
  }

  public static HasOverlayPermissionCollector newInstance(
      OverlayPermissionHelper overlayPermissionHelper) {
    return new HasOverlayPermissionCollector(overlayPermissionHelper);
  }
}
