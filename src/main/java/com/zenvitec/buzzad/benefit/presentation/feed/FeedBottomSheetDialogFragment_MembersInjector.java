/*
 * Fills three fields of a FeedBottomSheetDialogFragment: the view model factory, the SdkFeedGame
 * held in buzzRoulette, and the feed event tracker. injectMembers takes one value from each
 * provider on every call and writes it through the matching static setter. The setters assign the
 * fields directly and can also be called on their own, for example to place a test double. The
 * providers decide whether each value is shared or newly made.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedBottomSheetDialogFragment_MembersInjector implements MembersInjector<FeedBottomSheetDialogFragment> {
  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  // Supplies the SdkFeedGame that ends up in the fragment's buzzRoulette field.
  private final Provider<SdkFeedGame> buzzRouletteProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedBottomSheetDialogFragment_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  public static MembersInjector<FeedBottomSheetDialogFragment> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedBottomSheetDialogFragment_MembersInjector(feedViewModelFactoryProvider, buzzRouletteProvider, feedEventTrackerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetDialogFragment instance) {
    // Assignments happen in this order; if a later provider throws, the fields already assigned
    // stay set.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetDialogFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  // Writes the game object into buzzRoulette with no check, so a null from the provider is stored
  // as is.
  public static void injectBuzzRoulette(FeedBottomSheetDialogFragment instance,
      SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectFeedEventTracker(FeedBottomSheetDialogFragment instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }
}
