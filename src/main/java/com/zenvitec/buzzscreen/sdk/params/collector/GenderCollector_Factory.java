/*
 * Dagger factory for GenderCollector. It keeps a UserProfile provider; each get asks that provider
 * for a profile and hands it to newInstance, which calls the injected constructor directly.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderCollector_Factory implements Factory<GenderCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public GenderCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public GenderCollector get() {
    return newInstance(userProfileProvider.get());
  }

  /**
   * Static entry point that only wraps the provider and does not query it.
   */
  public static GenderCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new GenderCollector_Factory(userProfileProvider);
  }

  public static GenderCollector newInstance(UserProfile userProfile) {
    return new GenderCollector(userProfile);
  }
}
