/*
 * Assigns a Store, a VideoPlayer and an AutoPlayChecker into a BuzzVideoView's fields.
 * injectMembers pulls one value from each of the three providers kept since construction and hands
 * them to the static setters. The component in this document skips that path and calls the static
 * setters directly with its own values, so those setters are the part it depends on.
 */
package com.zenvitec.buzzvideo;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzVideoView_MembersInjector implements MembersInjector<BuzzVideoView> {
  private final Provider<Store<BuzzVideoAppState>> storeProvider;

  private final Provider<VideoPlayer> playerProvider;

  private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public BuzzVideoView_MembersInjector(Provider<Store<BuzzVideoAppState>> storeProvider,
      Provider<VideoPlayer> playerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.storeProvider = storeProvider;
    this.playerProvider = playerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  public static MembersInjector<BuzzVideoView> create(
      Provider<Store<BuzzVideoAppState>> storeProvider, Provider<VideoPlayer> playerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new BuzzVideoView_MembersInjector(storeProvider, playerProvider, autoPlayCheckerProvider);
  }

  /**
   * Calls each provider's get() once per injection, in the order store, player, auto-play checker.
   * Whether repeated injections share instances depends only on the providers passed in.
   */
  @Override
  public void injectMembers(BuzzVideoView instance) {
    injectStore(instance, storeProvider.get());
    injectPlayer(instance, playerProvider.get());
    injectAutoPlayChecker(instance, autoPlayCheckerProvider.get());
  }

  public static void injectStore(BuzzVideoView instance, Store<BuzzVideoAppState> store) {
    instance.store = store;
  }

  public static void injectPlayer(BuzzVideoView instance, VideoPlayer player) {
    instance.player = player;
  }

  public static void injectAutoPlayChecker(BuzzVideoView instance, AutoPlayChecker autoPlayChecker) {
    instance.autoPlayChecker = autoPlayChecker;
  }
}
