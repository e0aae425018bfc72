/*
 * Fills five fields of a FeedFragment: the privacy policy manager, the app id string, the opt-in
 * command, the feed event tracker and the view model factory. injectMembers asks each provider
 * once per call and assigns the results in that order through the static setters. The setter names
 * do not always match the fields they write, so find the target field in each setter body. Any of
 * the setters can be called on its own to replace a single field.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  // A plain string provider; the AppId qualifier on injectAppId marks which string the graph must
  // bind here.
  private final Provider<String> appIdProvider;

  private final Provider<OptInAndShowCommand> optInAndShowCommandProvider;

  private final Provider<FeedEventTracker> eventTrackerProvider;

  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public FeedFragment_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> eventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.appIdProvider = appIdProvider;
    this.optInAndShowCommandProvider = optInAndShowCommandProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> eventTrackerProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, eventTrackerProvider, feedViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Order is fixed; if a provider throws, the fields assigned before it stay set and the rest
    // keep their old values.
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectOptInAndShowPopCommand(instance, optInAndShowCommandProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
  }

  public static void injectPrivacyPolicyManager(FeedFragment instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  @AppId
  public static void injectAppId(FeedFragment instance, String appId) {
    instance.appId = appId;
  }

  // Writes the field optInAndShowCommand even though the setter name says PopCommand.
  public static void injectOptInAndShowPopCommand(FeedFragment instance,
      OptInAndShowCommand optInAndShowCommand) {
    instance.optInAndShowCommand = optInAndShowCommand;
  }

  // Stores into the field feedEventTracker, not a field named eventTracker.
  public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
    instance.feedEventTracker = eventTracker;
  }

  // Stores into the field viewModelFactory, not feedViewModelFactory.
  public static void injectFeedViewModelFactory(FeedFragment instance,
      FeedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
