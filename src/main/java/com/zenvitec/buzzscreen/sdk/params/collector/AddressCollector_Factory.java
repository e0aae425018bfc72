package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AddressCollector, fetching its dependency from the provider on every get.
 */
public final class AddressCollector_Factory implements Factory<AddressCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public AddressCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public AddressCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static AddressCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new AddressCollector_Factory(userProfileProvider);
  }

  public static AddressCollector newInstance(UserProfile userProfile) {
    return new AddressCollector(userProfile);
  }
}
