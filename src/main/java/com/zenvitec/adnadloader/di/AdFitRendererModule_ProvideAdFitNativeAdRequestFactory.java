/*
 * Produces the AdFit native ad request from an AdnAdLoadData alone, through
 * AdFitRendererModule.INSTANCE. get() pulls the data from its provider on every call. The
 * component calls the static provideAdFitNativeAdRequest directly with the data it holds.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdFitRendererModule_ProvideAdFitNativeAdRequestFactory implements Factory<AdFitNativeAdRequest> {
  private final Provider<AdnAdLoadData> dataProvider;

  public AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(
      Provider<AdnAdLoadData> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public AdFitNativeAdRequest get() {
    return provideAdFitNativeAdRequest(dataProvider.get());
  }

  public static AdFitRendererModule_ProvideAdFitNativeAdRequestFactory create(
      Provider<AdnAdLoadData> dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(dataProvider);
  }

  public static AdFitNativeAdRequest provideAdFitNativeAdRequest(AdnAdLoadData data) {
    // A null request from the module throws a NullPointerException with this message rather than
    // reaching AdFitAdLoader.
    return Preconditions.checkNotNull(AdFitRendererModule.INSTANCE.provideAdFitNativeAdRequest(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
