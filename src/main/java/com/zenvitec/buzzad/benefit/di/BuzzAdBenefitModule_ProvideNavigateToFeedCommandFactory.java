/*
 * Produces the NavigateCommand for the feed by asking the module to build it from the
 * BuzzAdBenefitConfig obtained from configProvider.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory implements Factory<NavigateCommand> {
  private final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory(
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public NavigateCommand get() {
    // The config is fetched at call time, not at construction, so each command is built from a
    // fresh provider value.
    return provideNavigateToFeedCommand(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory create(
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory(configProvider);
  }

  public static NavigateCommand provideNavigateToFeedCommand(BuzzAdBenefitConfig config) {
    // There is no null check here, so whatever the module returns, null included, is passed
    // through.
    return BuzzAdBenefitModule.INSTANCE.provideNavigateToFeedCommand(config);
  }
}
