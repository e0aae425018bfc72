/*
 * Holds one Context and one AdnAdLoadData and builds renderer Singles for two ad networks, AdFit
 * and Outbrain, from them. Each getter calls the static module methods directly and builds its
 * graph from scratch, so nothing is cached. Every call to getAdFitRenderer or getOutbrainRenderer
 * creates new requests, loaders and renderers.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import dagger.internal.Preconditions;

import io.reactivex.Single;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSdkRendererFactoryComponent implements SdkRendererFactoryComponent {
  private final Context context;

  private final AdnAdLoadData data;

  // Private, so instances come only through factory().create, which checks both arguments.
  private DaggerSdkRendererFactoryComponent(Context contextParam, AdnAdLoadData dataParam) {
    this.context = contextParam;
    this.data = dataParam;

  }

  public static SdkRendererFactoryComponent.Factory factory() {
    return new FactoryImpl();
  }

  private static final class FactoryImpl implements SdkRendererFactoryComponent.Factory {
    @Override
    public SdkRendererFactoryComponent create(Context context, AdnAdLoadData data) {
      // Both values are rejected here when null, so every later provide call receives non-null
      // context and data.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(data);
      return new DaggerSdkRendererFactoryComponent(context, data);
    }
  }

  @Override
  public Single<SdkRenderer> getAdFitRenderer() {
    // Each call builds a new AdFitAdLoader and wraps it; calling twice gives two independent
    // renderers.
    return AdFitRendererModule_ProvideAdFitAdRendererFactory.provideAdFitAdRenderer(createAdFitAdLoader());
  }

  @Override
  public Single<SdkRenderer> getOutbrainRenderer() {
    return OutbrainRendererModule_ProvidesOutbrainRendererFactory.providesOutbrainRenderer(createOutbrainAdLoader());
  }

  private AdFitNativeAdLoader createAdFitNativeAdLoader() {
    return AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory.provideAdFitNativeAdLoader(context, data);
  }

  private AdFitNativeAdRequest createAdFitNativeAdRequest() {
    return AdFitRendererModule_ProvideAdFitNativeAdRequestFactory.provideAdFitNativeAdRequest(data);
  }

  private AdFitAdLoader createAdFitAdLoader() {
    // The request is built before the native loader, because arguments are evaluated left to
    // right; both read the same data field.
    return new AdFitAdLoader(createAdFitNativeAdRequest(), createAdFitNativeAdLoader());
  }

  private OBRequest createOutbrainRequest() {
    return OutbrainRendererModule_ProvidesOutbrainRequestFactory.providesOutbrainRequest(context, data);
  }

  // The Outbrain path needs only the request, which is built from both the context and the data.
  private OutbrainAdLoader createOutbrainAdLoader() {
    return new OutbrainAdLoader(createOutbrainRequest());
  }
}
