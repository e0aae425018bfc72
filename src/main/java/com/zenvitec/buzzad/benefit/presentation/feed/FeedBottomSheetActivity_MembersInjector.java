/*
 * Fills the two injectable fields of a FeedBottomSheetActivity. injectMembers takes one value from
 * each provider and assigns it through the static setters, which callers may also use on their
 * own. The setters write the fields directly, so those fields must stay visible within this
 * package. Whether the activity shares an instance with other objects is up to the providers.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedBottomSheetActivity_MembersInjector implements MembersInjector<FeedBottomSheetActivity> {
  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public FeedBottomSheetActivity_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<FeedBottomSheetActivity> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FeedBottomSheetActivity_MembersInjector(feedViewModelFactoryProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetActivity instance) {
    // Fields are set in this order, each right after its provider returns; if the auth manager
    // provider throws, the view model factory is already assigned.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectAuthManager(FeedBottomSheetActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
