/*
 * Dagger factory that builds CustomTarget3Collector instances. It resolves the UserProfile from
 * the stored provider on every get, so each call yields a new collector over whatever profile the
 * provider supplies at that moment.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTarget3Collector_Factory implements Factory<CustomTarget3Collector> {
  private final Provider<UserProfile> userProfileProvider;

  public CustomTarget3Collector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public CustomTarget3Collector get() {
    // Delegates to newInstance, so provider-based construction and direct construction go through
    // the same constructor call.
    return newInstance(userProfileProvider.get());
  }

  public static CustomTarget3Collector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new CustomTarget3Collector_Factory(userProfileProvider);
  }

  public static CustomTarget3Collector newInstance(UserProfile userProfile) {
    return new CustomTarget3Collector(userProfile);
  }
}
