/*
 * Produces the AdFit native ad loader from a Context and an AdnAdLoadData by delegating to
 * AdFitRendererModule.INSTANCE. get() reads both providers on every call, so each result is built
 * from whatever those providers return at that moment. The static provideAdFitNativeAdLoader lets
 * the component pass the context and data it holds directly.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory implements Factory<AdFitNativeAdLoader> {
  // Supplies the Context handed to the module.
  private final Provider<Context> contextProvider;

  // Supplies the load data; the request factory reads from the same kind of provider.
  private final Provider<AdnAdLoadData> dataProvider;

  public AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(Provider<Context> contextProvider,
      Provider<AdnAdLoadData> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public AdFitNativeAdLoader get() {
    return provideAdFitNativeAdLoader(contextProvider.get(), dataProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory create(
      Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(contextProvider, dataProvider);
  }

  public static AdFitNativeAdLoader provideAdFitNativeAdLoader(Context context,
      AdnAdLoadData data) {
    // The module's result must be non-null, or a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitNativeAdLoader(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
