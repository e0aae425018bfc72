/*
 * Builds a FeedHandler in two phases. get() first calls the four-argument constructor through
 * newInstance, using values from the first four providers. It then writes seven fields through
 * FeedHandler_MembersInjector, using the remaining seven providers. The constructor and the field
 * writes each have their own FeedConfig, UnitManager, app id and PrivacyPolicyManager provider, so
 * those values come from separate provider calls. create() only wires eleven providers into a new
 * factory, and the class keeps no state beyond those provider references.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, and this class does no caching of its own. Each get() call builds a
 * new FeedHandler, and whether the injected dependencies are shared depends entirely on the
 * providers handed in.
 */
public final class FeedHandler_Factory implements Factory<FeedHandler> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  /**
   * Supplies the FeedConfig written into instance.feedConfig after construction. It is separate
   * from feedConfigProvider, which feeds the constructor, and each of the two is queried once per
   * get().
   */
  private final Provider<FeedConfig> membersFeedConfigProvider;

  private final Provider<PrivacyPolicyManager> membersPrivacyPolicyManagerProvider;

  private final Provider<UnitManager> membersUnitManagerProvider;

  private final Provider<String> membersAppIdProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<FeedRemoteConfig> feedRemoteConfigProvider;

  public FeedHandler_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> membersFeedConfigProvider,
      Provider<PrivacyPolicyManager> membersPrivacyPolicyManagerProvider,
      Provider<UnitManager> membersUnitManagerProvider, Provider<String> membersAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.membersFeedConfigProvider = membersFeedConfigProvider;
    this.membersPrivacyPolicyManagerProvider = membersPrivacyPolicyManagerProvider;
    this.membersUnitManagerProvider = membersUnitManagerProvider;
    this.membersAppIdProvider = membersAppIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.feedRemoteConfigProvider = feedRemoteConfigProvider;
  }

  @Override
  public FeedHandler get() {
    // Constructor arguments are resolved and the constructor runs before any of the seven field
    // writes below. Code running inside the FeedHandler constructor therefore sees only what it
    // received as arguments.
    FeedHandler instance = newInstance(feedConfigProvider.get(), unitManagerProvider.get(), appIdProvider.get(), privacyPolicyManagerProvider.get());
    // Each field write calls its provider's get() exactly once. A provider that creates new
    // objects on every call therefore yields a distinct instance for each field, separate from the
    // one passed to the constructor.
    FeedHandler_MembersInjector.injectFeedConfig(instance, membersFeedConfigProvider.get());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, membersPrivacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectUnitManager(instance, membersUnitManagerProvider.get());
    FeedHandler_MembersInjector.injectAppId(instance, membersAppIdProvider.get());
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    FeedHandler_MembersInjector.injectFeedRemoteConfig(instance, feedRemoteConfigProvider.get());
    return instance;
  }

  public static FeedHandler_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> membersFeedConfigProvider,
      Provider<PrivacyPolicyManager> membersPrivacyPolicyManagerProvider,
      Provider<UnitManager> membersUnitManagerProvider, Provider<String> membersAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    return new FeedHandler_Factory(feedConfigProvider, unitManagerProvider, appIdProvider, privacyPolicyManagerProvider, membersFeedConfigProvider, membersPrivacyPolicyManagerProvider, membersUnitManagerProvider, membersAppIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, feedRemoteConfigProvider);
  }

  /**
   * Static helper that DaggerFeedComponent.feedHandler() also calls directly. That path bypasses
   * this factory's providers and supplies the four constructor values from the component's own
   * fields.
   */
  public static FeedHandler newInstance(FeedConfig feedConfig, UnitManager unitManager,
      String appId, PrivacyPolicyManager privacyPolicyManager) {
    return new FeedHandler(feedConfig, unitManager, appId, privacyPolicyManager);
  }
}
