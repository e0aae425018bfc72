/*
 * Supplies a Single of SdkRenderer for the AdFit path by handing an AdFitAdLoader to the singleton
 * AdFitRendererModule.INSTANCE. get() takes a fresh loader from the provider on each call. The
 * static provideAdFitAdRenderer can also be called directly with a loader, as
 * DaggerSdkRendererFactoryComponent does.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdFitRendererModule_ProvideAdFitAdRendererFactory implements Factory<Single<SdkRenderer>> {
  private final Provider<AdFitAdLoader> loaderProvider;

  public AdFitRendererModule_ProvideAdFitAdRendererFactory(
      Provider<AdFitAdLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Single<SdkRenderer> get() {
    return provideAdFitAdRenderer(loaderProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitAdRendererFactory create(
      Provider<AdFitAdLoader> loaderProvider) {
    return new AdFitRendererModule_ProvideAdFitAdRendererFactory(loaderProvider);
  }

  public static Single<SdkRenderer> provideAdFitAdRenderer(AdFitAdLoader loader) {
    // A null from the module is never passed on; checkNotNull throws a NullPointerException
    // carrying this message instead.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitAdRenderer(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
