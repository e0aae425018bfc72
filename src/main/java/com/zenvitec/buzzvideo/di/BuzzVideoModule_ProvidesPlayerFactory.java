/*
 * Supplies a VideoPlayer by passing a Context and an ad-view provider to
 * BuzzVideoModule.INSTANCE.providesPlayer. Every get() resolves both providers and calls the
 * module again, so any reuse of one player has to come from a wrapper; the component in this
 * document wraps this factory in DoubleCheck.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesPlayerFactory implements Factory<VideoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoVideoPlayer.AdViewProvider> adViewProvider;

  public BuzzVideoModule_ProvidesPlayerFactory(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProvider) {
    this.contextProvider = contextProvider;
    this.adViewProvider = adViewProvider;
  }

  @Override
  public VideoPlayer get() {
    return providesPlayer(contextProvider.get(), adViewProvider.get());
  }

  public static BuzzVideoModule_ProvidesPlayerFactory create(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProvider) {
    return new BuzzVideoModule_ProvidesPlayerFactory(contextProvider, adViewProvider);
  }

  public static VideoPlayer providesPlayer(Context context, ExoVideoPlayer.AdViewProvider adViewProvider) {
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // handed to callers.
    return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesPlayer(context, adViewProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
