/*
 * Supplies a Single of SdkRenderer for the Outbrain path by passing an OutbrainAdLoader to the
 * singleton OutbrainRendererModule.INSTANCE. get() takes a fresh loader from the provider on every
 * call. The static providesOutbrainRenderer is also called directly by
 * DaggerSdkRendererFactoryComponent with a loader it has just built.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OutbrainRendererModule_ProvidesOutbrainRendererFactory implements Factory<Single<SdkRenderer>> {
  private final Provider<OutbrainAdLoader> loaderProvider;

  public OutbrainRendererModule_ProvidesOutbrainRendererFactory(
      Provider<OutbrainAdLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Single<SdkRenderer> get() {
    return providesOutbrainRenderer(loaderProvider.get());
  }

  public static OutbrainRendererModule_ProvidesOutbrainRendererFactory create(
      Provider<OutbrainAdLoader> loaderProvider) {
    return new OutbrainRendererModule_ProvidesOutbrainRendererFactory(loaderProvider);
  }

  public static Single<SdkRenderer> providesOutbrainRenderer(OutbrainAdLoader loader) {
    // A null result is never returned; checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(OutbrainRendererModule.INSTANCE.providesOutbrainRenderer(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
