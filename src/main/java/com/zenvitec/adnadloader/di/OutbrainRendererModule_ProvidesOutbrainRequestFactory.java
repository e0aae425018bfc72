/*
 * Produces the Outbrain OBRequest from a Context and an AdnAdLoadData through
 * OutbrainRendererModule.INSTANCE. get() reads both providers again on every call, so each request
 * reflects their current values. The static providesOutbrainRequest is the form
 * DaggerSdkRendererFactoryComponent calls with its stored context and data.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OutbrainRendererModule_ProvidesOutbrainRequestFactory implements Factory<OBRequest> {
  // Supplies the Context passed to the module with the data.
  private final Provider<Context> contextProvider;

  private final Provider<AdnAdLoadData> dataProvider;

  public OutbrainRendererModule_ProvidesOutbrainRequestFactory(Provider<Context> contextProvider,
      Provider<AdnAdLoadData> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public OBRequest get() {
    // The context provider is called before the data provider, since arguments are evaluated left
    // to right.
    return providesOutbrainRequest(contextProvider.get(), dataProvider.get());
  }

  public static OutbrainRendererModule_ProvidesOutbrainRequestFactory create(
      Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
    return new OutbrainRendererModule_ProvidesOutbrainRequestFactory(contextProvider, dataProvider);
  }

  public static OBRequest providesOutbrainRequest(Context context, AdnAdLoadData data) {
    // The module must not return null here; a null throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(OutbrainRendererModule.INSTANCE.providesOutbrainRequest(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
