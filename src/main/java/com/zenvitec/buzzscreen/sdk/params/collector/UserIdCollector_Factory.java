/*
 * Takes a UserProfile from its provider on every get call and passes it to a new UserIdCollector.
 * create wraps a provider in a new factory, and newInstance serves callers that already hold a
 * profile.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdCollector_Factory implements Factory<UserIdCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public UserIdCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public UserIdCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static UserIdCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new UserIdCollector_Factory(userProfileProvider);
  }

  public static UserIdCollector newInstance(UserProfile userProfile) {
    return new UserIdCollector(userProfile);
  }
}
