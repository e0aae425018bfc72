/*
 * Fills three fields of a FeedBottomSheetFeedFragment: the view model factory, the feed event
 * tracker and the toolbar menu factory. The constructor only stores the providers. Each
 * injectMembers call asks all three for a value and assigns them through static setters, which
 * write package-visible fields directly. Calling injectMembers twice replaces all three fields
 * with whatever the providers return the second time.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedBottomSheetFeedFragment_MembersInjector implements MembersInjector<FeedBottomSheetFeedFragment> {
  // Read only inside injectMembers, never in the constructor, so a provider may depend on objects
  // that become ready later.
  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  private final Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  public FeedBottomSheetFeedFragment_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
  }

  public static MembersInjector<FeedBottomSheetFeedFragment> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    return new FeedBottomSheetFeedFragment_MembersInjector(feedViewModelFactoryProvider, feedEventTrackerProvider, toolbarMenuFactoryProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetFeedFragment instance) {
    // Fields are filled in declaration order; an exception from a later provider leaves the
    // earlier fields assigned.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetFeedFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectFeedEventTracker(FeedBottomSheetFeedFragment instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }

  // Can be called alone to swap only the toolbar menu factory without touching the other two
  // fields.
  public static void injectToolbarMenuFactory(FeedBottomSheetFeedFragment instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }
}
