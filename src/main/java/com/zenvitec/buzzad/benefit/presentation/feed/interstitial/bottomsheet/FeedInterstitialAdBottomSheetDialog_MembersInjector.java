/*
 * Fills the feedViewModelFactory field of a FeedInterstitialAdBottomSheetDialog by writing
 * directly into the field. injectMembers resolves the factory from its provider and delegates to
 * the static injectFeedViewModelFactory.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedInterstitialAdBottomSheetDialog_MembersInjector implements MembersInjector<FeedInterstitialAdBottomSheetDialog> {
  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public FeedInterstitialAdBottomSheetDialog_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  public static MembersInjector<FeedInterstitialAdBottomSheetDialog> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new FeedInterstitialAdBottomSheetDialog_MembersInjector(feedViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedInterstitialAdBottomSheetDialog instance) {
    // Each call resolves the provider again, so injecting two dialogs may give them different
    // factories, depending on scoping.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedInterstitialAdBottomSheetDialog instance,
      FeedViewModelFactory feedViewModelFactory) {
    // A direct field write, so the dialog's field must be visible to this package; no null check
    // is done here.
    instance.feedViewModelFactory = feedViewModelFactory;
  }
}
