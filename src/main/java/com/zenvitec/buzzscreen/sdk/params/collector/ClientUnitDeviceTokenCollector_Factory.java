package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for ClientUnitDeviceTokenCollector, fetching its dependency from the provider on every get.
 */
public final class ClientUnitDeviceTokenCollector_Factory implements Factory<ClientUnitDeviceTokenCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public ClientUnitDeviceTokenCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public ClientUnitDeviceTokenCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static ClientUnitDeviceTokenCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new ClientUnitDeviceTokenCollector_Factory(userProfileProvider);
  }

  public static ClientUnitDeviceTokenCollector newInstance(UserProfile userProfile) {
    return new ClientUnitDeviceTokenCollector(userProfile);
  }
}
