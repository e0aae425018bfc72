/*
 * Dagger factory for PostRewardParamsBuilder that holds providers for the user profile, the
 * advertising id manager and a String value. Each get() resolves all three in that order and hands
 * them to the constructor through newInstance. create() only wraps the providers, so no dependency
 * is resolved before get().
 */
package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRewardParamsBuilder_Factory implements Factory<PostRewardParamsBuilder> {
  private final Provider<UserProfile> profileProvider;

  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  /**
   * This is a plain String provider; which binding supplies it is decided by the injection setup,
   * not by this factory.
   */
  private final Provider<String> valueProvider;

  public PostRewardParamsBuilder_Factory(Provider<UserProfile> profileProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<String> valueProvider) {
    this.profileProvider = profileProvider;
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.valueProvider = valueProvider;
  }

  @Override
  public PostRewardParamsBuilder get() {
    return newInstance(profileProvider.get(), advertisingIdManagerProvider.get(), valueProvider.get());
  }

  public static PostRewardParamsBuilder_Factory create(Provider<UserProfile> profileProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<String> valueProvider) {
    return new PostRewardParamsBuilder_Factory(profileProvider, advertisingIdManagerProvider, valueProvider);
  }

  public static PostRewardParamsBuilder newInstance(UserProfile profile,
      AdvertisingIdManager advertisingIdManager, String value) {
    return new PostRewardParamsBuilder(profile, advertisingIdManager, value);
  }
}
