/*
 * Fills the six injected fields of a CampaignPool. A constructor or create call keeps one Provider
 * per field. Each injectMembers call takes one value from every Provider and assigns it through
 * the matching static setter, in the fixed order appId, userProfile, preferenceStore,
 * allocationUseCase, advertisingIdManager, campaignLoader. The static setters can also be called
 * on their own to set a single field without a Provider.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampaignPool_MembersInjector implements MembersInjector<CampaignPool> {
  /**
   * Supplies the string bound under the AppId qualifier, matching the qualified appId field in
   * CampaignPool.
   */
  private final Provider<String> appIdProvider;

  private final Provider<UserProfile> userProfileProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AllocationUseCase> allocationUseCaseProvider;

  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  private final Provider<CampaignLoader<Campaign>> campaignLoaderProvider;

  public CampaignPool_MembersInjector(
      Provider<String> appIdProvider,
      Provider<UserProfile> userProfileProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AllocationUseCase> allocationUseCaseProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider) {
    this.appIdProvider = appIdProvider;
    this.userProfileProvider = userProfileProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.allocationUseCaseProvider = allocationUseCaseProvider;
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.campaignLoaderProvider = campaignLoaderProvider;
  }

  public static MembersInjector<CampaignPool> create(
      Provider<String> appIdProvider,
      Provider<UserProfile> userProfileProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AllocationUseCase> allocationUseCaseProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider) {
    return new CampaignPool_MembersInjector(
        appIdProvider,
        userProfileProvider,
        preferenceStoreProvider,
        allocationUseCaseProvider,
        advertisingIdManagerProvider,
        campaignLoaderProvider);
  }

  @Override
  public void injectMembers(CampaignPool instance) {
    // Calls get on each Provider once per injection; whether the same or a new object comes back
    // depends on how that Provider is bound.
    injectAppId(instance, appIdProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectAllocationUseCase(instance, allocationUseCaseProvider.get());
    injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    injectCampaignLoader(instance, campaignLoaderProvider.get());
  }

  /**
   * Carries the same qualifier as the field, so the string stays tied to the AppId binding.
   */
  @AppId
  public static void injectAppId(CampaignPool instance, String appId) {
    // The setters write package-private fields directly, so CampaignPool and this class must stay
    // in the same package.
    instance.appId = appId;
  }

  public static void injectUserProfile(CampaignPool instance, UserProfile userProfile) {
    instance.userProfile = userProfile;
  }

  public static void injectPreferenceStore(CampaignPool instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectAllocationUseCase(CampaignPool instance,
      AllocationUseCase allocationUseCase) {
    instance.allocationUseCase = allocationUseCase;
  }

  public static void injectAdvertisingIdManager(CampaignPool instance,
      AdvertisingIdManager advertisingIdManager) {
    instance.advertisingIdManager = advertisingIdManager;
  }

  public static void injectCampaignLoader(CampaignPool instance,
      CampaignLoader<Campaign> campaignLoader) {
    instance.campaignLoader = campaignLoader;
  }
}
