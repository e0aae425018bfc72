/*
 * Builds AdFitAdLoader objects for dependency injection from two providers, one for a native ad
 * request and one for a native ad loader. get() asks both providers again on every call and passes
 * the results to newInstance, so each call yields a new loader. The static create and newInstance
 * can be called without an existing factory.
 */
package com.zenvitec.adnadloader.adfit;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:TypeName")
public final class AdFitAdLoader_Factory implements Factory<AdFitAdLoader> {
  private final Provider<AdFitNativeAdRequest> requestProvider;

  private final Provider<AdFitNativeAdLoader> loaderProvider;

  public AdFitAdLoader_Factory(Provider<AdFitNativeAdRequest> requestProvider,
      Provider<AdFitNativeAdLoader> loaderProvider) {
    this.requestProvider = requestProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public AdFitAdLoader get() {
    // The request provider is called before the loader provider because Java evaluates arguments
    // left to right.
    return newInstance(requestProvider.get(), loaderProvider.get());
  }

  public static AdFitAdLoader_Factory create(Provider<AdFitNativeAdRequest> requestProvider,
      Provider<AdFitNativeAdLoader> loaderProvider) {
    return new AdFitAdLoader_Factory(requestProvider, loaderProvider);
  }

  public static AdFitAdLoader newInstance(AdFitNativeAdRequest request,
      AdFitNativeAdLoader loader) {
    return new AdFitAdLoader(request, loader);
  }
}
