/*
 * Creates a FeedRemoteConfig from a Context, two Strings and an AuthManager. get() reads each of
 * the four providers once and passes the values positionally to newInstance, which calls the
 * constructor. create() only stores the providers, so every get() yields a new FeedRemoteConfig.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedRemoteConfig_Factory implements Factory<FeedRemoteConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<AuthManager> authManagerProvider;

  public FeedRemoteConfig_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<String> userIdProvider,
      Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.userIdProvider = userIdProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public FeedRemoteConfig get() {
    // appId and userId share the type String, so only their position in this call tells them
    // apart. Swapping the two providers would still compile and would pass the values in the other
    // order.
    return newInstance(contextProvider.get(), appIdProvider.get(), userIdProvider.get(), authManagerProvider.get());
  }

  public static FeedRemoteConfig_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<String> userIdProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FeedRemoteConfig_Factory(contextProvider, appIdProvider, userIdProvider, authManagerProvider);
  }

  public static FeedRemoteConfig newInstance(Context context, String appId, String userId,
      AuthManager authManager) {
    return new FeedRemoteConfig(context, appId, userId, authManager);
  }
}
