/*
 * Sets the feedNavigator field on a SettingsFragment. injectMembers resolves a FeedNavigator from
 * its provider and passes it to the static injectFeedNavigator, which assigns the field.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.settings;

import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<FeedNavigator> feedNavigatorProvider;

  public SettingsFragment_MembersInjector(Provider<FeedNavigator> feedNavigatorProvider) {
    this.feedNavigatorProvider = feedNavigatorProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<FeedNavigator> feedNavigatorProvider) {
    return new SettingsFragment_MembersInjector(feedNavigatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A navigator is requested per injection; with FeedNavigator_Factory as the provider, each
    // fragment gets a new instance.
    injectFeedNavigator(instance, feedNavigatorProvider.get());
  }

  public static void injectFeedNavigator(SettingsFragment instance, FeedNavigator feedNavigator) {
    // Assigned with no null check, so the field must be visible to this package.
    instance.feedNavigator = feedNavigator;
  }
}
