/*
 * Dagger factory for DeviceIdCollector. create wraps a UserProfile provider, and get pulls a
 * profile from it and passes it to newInstance, so each get builds a separate collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdCollector_Factory implements Factory<DeviceIdCollector> {
  /**
   * Queried on every get rather than at construction, so the profile is resolved lazily.
   */
  private final Provider<UserProfile> userProfileProvider;

  public DeviceIdCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public DeviceIdCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static DeviceIdCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new DeviceIdCollector_Factory(userProfileProvider);
  }

  public static DeviceIdCollector newInstance(UserProfile userProfile) {
    return new DeviceIdCollector(userProfile);
  }
}
