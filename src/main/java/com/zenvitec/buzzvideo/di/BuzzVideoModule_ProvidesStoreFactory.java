/*
 * Builds the redux Store for BuzzVideoAppState from a player, the set of middlewares, an initial
 * state and an overlay provider, delegating to BuzzVideoModule.INSTANCE.providesStore. Each get()
 * resolves all four providers and builds a new store. The component in this document wraps the
 * factory in DoubleCheck, so one store exists per component.
 */
package com.zenvitec.buzzvideo.di;

import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesStoreFactory implements Factory<Store<BuzzVideoAppState>> {
  private final Provider<VideoPlayer> playerProvider;

  private final Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider;

  private final Provider<BuzzVideoAppState> stateProvider;

  /**
   * The component fills this with a nullable instance factory, so the value handed on to the
   * module can be null.
   */
  private final Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider;

  public BuzzVideoModule_ProvidesStoreFactory(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
      Provider<BuzzVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    this.playerProvider = playerProvider;
    this.middlewaresProvider = middlewaresProvider;
    this.stateProvider = stateProvider;
    this.customOverlayProvider = customOverlayProvider;
  }

  @Override
  public Store<BuzzVideoAppState> get() {
    // Argument order follows providesStore: player, middlewares, state, overlay. With the
    // component's wiring, the player here is the same scoped instance later injected into views.
    return providesStore(playerProvider.get(), middlewaresProvider.get(), stateProvider.get(), customOverlayProvider.get());
  }

  public static BuzzVideoModule_ProvidesStoreFactory create(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
      Provider<BuzzVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    return new BuzzVideoModule_ProvidesStoreFactory(playerProvider, middlewaresProvider, stateProvider, customOverlayProvider);
  }

  public static Store<BuzzVideoAppState> providesStore(VideoPlayer player,
      Set<Middleware<BuzzVideoAppState>> middlewares, BuzzVideoAppState state,
      CustomOverlayProvider<BuzzVideoAppState> customOverlayProvider) {
    // Only the returned store is null-checked, not the inputs. A null overlay provider passes
    // through, while a null store throws NullPointerException.
    return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesStore(player, middlewares, state, customOverlayProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
