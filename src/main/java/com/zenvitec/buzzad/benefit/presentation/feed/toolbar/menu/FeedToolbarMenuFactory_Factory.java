/*
 * Builds a FeedToolbarMenuFactory for Dagger from six use cases: an availability check and a
 * notification count for each of the roulette, settings and inquiry menu entries. create() only
 * wraps the providers, and nothing is resolved until get(). get() resolves all six and passes them
 * to newInstance, which calls the FeedToolbarMenuFactory constructor directly.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedToolbarMenuFactory_Factory implements Factory<FeedToolbarMenuFactory> {
  /**
   * Providers are kept unresolved, so each use case is created or fetched from its scope only when
   * get() runs.
   */
  private final Provider<RouletteCheckAvailabilityUseCase> rouletteCheckAvailabilityUseCaseProvider;

  /**
   * Field names shorten GetNotificationCount to NotificationCount. In every argument list, each
   * feature's availability check comes first and its notification count second, in the order
   * roulette, settings, inquiry.
   */
  private final Provider<RouletteGetNotificationCountUseCase> rouletteNotificationCountUseCaseProvider;

  private final Provider<SettingsCheckAvailabilityUseCase> settingsCheckAvailabilityUseCaseProvider;

  private final Provider<SettingsGetNotificationCountUseCase> settingsNotificationCountUseCaseProvider;

  private final Provider<InquiryCheckAvailabilityUseCase> inquiryCheckAvailabilityUseCaseProvider;

  private final Provider<InquiryGetNotificationCountUseCase> inquiryNotificationCountUseCaseProvider;

  public FeedToolbarMenuFactory_Factory(
      Provider<RouletteCheckAvailabilityUseCase> rouletteCheckAvailabilityUseCaseProvider,
      Provider<RouletteGetNotificationCountUseCase> rouletteNotificationCountUseCaseProvider,
      Provider<SettingsCheckAvailabilityUseCase> settingsCheckAvailabilityUseCaseProvider,
      Provider<SettingsGetNotificationCountUseCase> settingsNotificationCountUseCaseProvider,
      Provider<InquiryCheckAvailabilityUseCase> inquiryCheckAvailabilityUseCaseProvider,
      Provider<InquiryGetNotificationCountUseCase> inquiryNotificationCountUseCaseProvider) {
    // Only assignments happen here; no provider is called, so building this factory does not
    // create any use case.
    this.rouletteCheckAvailabilityUseCaseProvider = rouletteCheckAvailabilityUseCaseProvider;
    this.rouletteNotificationCountUseCaseProvider = rouletteNotificationCountUseCaseProvider;
    this.settingsCheckAvailabilityUseCaseProvider = settingsCheckAvailabilityUseCaseProvider;
    this.settingsNotificationCountUseCaseProvider = settingsNotificationCountUseCaseProvider;
    this.inquiryCheckAvailabilityUseCaseProvider = inquiryCheckAvailabilityUseCaseProvider;
    this.inquiryNotificationCountUseCaseProvider = inquiryNotificationCountUseCaseProvider;
  }

  @Override
  public FeedToolbarMenuFactory get() {
    // Providers are called left to right: roulette availability, roulette count, settings
    // availability, settings count, inquiry availability, then inquiry count. An exception from
    // any of them skips the rest and no menu factory is built.
    return newInstance(rouletteCheckAvailabilityUseCaseProvider.get(), rouletteNotificationCountUseCaseProvider.get(), settingsCheckAvailabilityUseCaseProvider.get(), settingsNotificationCountUseCaseProvider.get(), inquiryCheckAvailabilityUseCaseProvider.get(), inquiryNotificationCountUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike FeedNavigator_Factory, because it holds the
   * providers passed in.
   */
  public static FeedToolbarMenuFactory_Factory create(
      Provider<RouletteCheckAvailabilityUseCase> rouletteCheckAvailabilityUseCaseProvider,
      Provider<RouletteGetNotificationCountUseCase> rouletteNotificationCountUseCaseProvider,
      Provider<SettingsCheckAvailabilityUseCase> settingsCheckAvailabilityUseCaseProvider,
      Provider<SettingsGetNotificationCountUseCase> settingsNotificationCountUseCaseProvider,
      Provider<InquiryCheckAvailabilityUseCase> inquiryCheckAvailabilityUseCaseProvider,
      Provider<InquiryGetNotificationCountUseCase> inquiryNotificationCountUseCaseProvider) {
    return new FeedToolbarMenuFactory_Factory(rouletteCheckAvailabilityUseCaseProvider, rouletteNotificationCountUseCaseProvider, settingsCheckAvailabilityUseCaseProvider, settingsNotificationCountUseCaseProvider, inquiryCheckAvailabilityUseCaseProvider, inquiryNotificationCountUseCaseProvider);
  }

  /**
   * Static entry point that lets a component build the menu factory from already-resolved
   * instances, bypassing the Providers. No null checks are made here, so nulls reach the
   * FeedToolbarMenuFactory constructor unchanged.
   */
  public static FeedToolbarMenuFactory newInstance(
      RouletteCheckAvailabilityUseCase rouletteCheckAvailabilityUseCase,
      RouletteGetNotificationCountUseCase rouletteNotificationCountUseCase,
      SettingsCheckAvailabilityUseCase settingsCheckAvailabilityUseCase,
      SettingsGetNotificationCountUseCase settingsNotificationCountUseCase,
      InquiryCheckAvailabilityUseCase inquiryCheckAvailabilityUseCase,
      InquiryGetNotificationCountUseCase inquiryNotificationCountUseCase) {
    return new FeedToolbarMenuFactory(rouletteCheckAvailabilityUseCase, rouletteNotificationCountUseCase, settingsCheckAvailabilityUseCase, settingsNotificationCountUseCase, inquiryCheckAvailabilityUseCase, inquiryNotificationCountUseCase);
  }
}
