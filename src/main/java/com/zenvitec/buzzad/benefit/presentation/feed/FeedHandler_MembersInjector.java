/*
 * Fills the injectable fields of an already constructed FeedHandler. injectMembers pulls one value
 * from each of seven providers and hands it to a matching static inject method, and each of those
 * methods assigns exactly one field. FeedHandler_Factory.get() and
 * DaggerFeedComponent.injectFeedHandler also call the static methods directly with values they
 * obtained themselves. The per-field assignments are therefore the shared part, and the providers
 * are used only when injectMembers runs.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedHandler_MembersInjector implements MembersInjector<FeedHandler> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<FeedRemoteConfig> feedRemoteConfigProvider;

  public FeedHandler_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.feedRemoteConfigProvider = feedRemoteConfigProvider;
  }

  public static MembersInjector<FeedHandler> create(Provider<FeedConfig> feedConfigProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfig> feedRemoteConfigProvider) {
    return new FeedHandler_MembersInjector(feedConfigProvider, privacyPolicyManagerProvider, unitManagerProvider, appIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, feedRemoteConfigProvider);
  }

  /**
   * Writes go in a fixed order: config, privacy manager, unit manager, app id, loader manager,
   * reward use case, remote config. Each provider is queried just before its own write. If one
   * provider throws, earlier fields stay set and later ones are left untouched.
   */
  @Override
  public void injectMembers(FeedHandler instance) {
    injectFeedConfig(instance, feedConfigProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectUnitManager(instance, unitManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    injectFeedRemoteConfig(instance, feedRemoteConfigProvider.get());
  }

  /**
   * This is a plain field assignment, so the target field must be visible from this package and
   * must not be final. A null argument is stored as is, because no check is made.
   */
  public static void injectFeedConfig(FeedHandler instance, FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  public static void injectPrivacyPolicyManager(FeedHandler instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectUnitManager(FeedHandler instance, UnitManager unitManager) {
    instance.unitManager = unitManager;
  }

  @AppId
  public static void injectAppId(FeedHandler instance, String appId) {
    instance.appId = appId;
  }

  public static void injectFeedItemLoaderManager(FeedHandler instance,
      FeedItemLoaderManager feedItemLoaderManager) {
    instance.feedItemLoaderManager = feedItemLoaderManager;
  }

  public static void injectTotalRewardUseCase(FeedHandler instance,
      TotalRewardUseCase totalRewardUseCase) {
    instance.totalRewardUseCase = totalRewardUseCase;
  }

  public static void injectFeedRemoteConfig(FeedHandler instance,
      FeedRemoteConfig feedRemoteConfig) {
    instance.feedRemoteConfig = feedRemoteConfig;
  }
}
