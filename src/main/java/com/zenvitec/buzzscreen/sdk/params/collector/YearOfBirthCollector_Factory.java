/*
 * Requests a UserProfile from its provider each time get runs and builds a new
 * YearOfBirthCollector around it. create returns a new factory on every call, and newInstance
 * takes the profile directly, bypassing the provider.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YearOfBirthCollector_Factory implements Factory<YearOfBirthCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public YearOfBirthCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public YearOfBirthCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static YearOfBirthCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new YearOfBirthCollector_Factory(userProfileProvider);
  }

  public static YearOfBirthCollector newInstance(UserProfile userProfile) {
    return new YearOfBirthCollector(userProfile);
  }
}
