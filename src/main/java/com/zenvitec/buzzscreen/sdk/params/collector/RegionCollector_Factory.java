/*
 * Dagger factory for RegionCollector: each get call asks the UserProfile provider for a profile
 * and passes it to a new RegionCollector. create returns a fresh factory each time, unlike the
 * dependency-free factories, which share one instance.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionCollector_Factory implements Factory<RegionCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public RegionCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public RegionCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static RegionCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new RegionCollector_Factory(userProfileProvider);
  }

  public static RegionCollector newInstance(UserProfile userProfile) {
    return new RegionCollector(userProfile);
  }
}
