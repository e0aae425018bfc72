/*
 * Fetches a UserProfile from its provider on each get call and builds a new SexCollector with it.
 * newInstance lets a caller supply the profile directly, and create makes a new factory around the
 * given provider.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SexCollector_Factory implements Factory<SexCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public SexCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public SexCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static SexCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new SexCollector_Factory(userProfileProvider);
  }

  public static SexCollector newInstance(UserProfile userProfile) {
    return new SexCollector(userProfile);
  }
}
