package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for CustomTarget2Collector, fetching its dependency from the provider on every get.
 */
public final class CustomTarget2Collector_Factory implements Factory<CustomTarget2Collector> {
  private final Provider<UserProfile> userProfileProvider;

  public CustomTarget2Collector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public CustomTarget2Collector get() {
    return newInstance(userProfileProvider.get());
  }

  public static CustomTarget2Collector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new CustomTarget2Collector_Factory(userProfileProvider);
  }

  public static CustomTarget2Collector newInstance(UserProfile userProfile) {
    return new CustomTarget2Collector(userProfile);
  }
}
