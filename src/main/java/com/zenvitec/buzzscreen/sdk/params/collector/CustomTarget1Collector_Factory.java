package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for CustomTarget1Collector, fetching its dependency from the provider on every get.
 */
public final class CustomTarget1Collector_Factory implements Factory<CustomTarget1Collector> {
  private final Provider<UserProfile> userProfileProvider;

  public CustomTarget1Collector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public CustomTarget1Collector get() {
    return newInstance(userProfileProvider.get());
  }

  public static CustomTarget1Collector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new CustomTarget1Collector_Factory(userProfileProvider);
  }

  public static CustomTarget1Collector newInstance(UserProfile userProfile) {
    return new CustomTarget1Collector(userProfile);
  }
}
