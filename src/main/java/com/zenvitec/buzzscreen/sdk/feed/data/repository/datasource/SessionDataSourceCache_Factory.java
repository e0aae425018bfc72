/*
 * Dagger factory for SessionDataSourceCache, which asks its SessionCache provider for an instance
 * on every get() call.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionDataSourceCache_Factory implements Factory<SessionDataSourceCache> {
  private final Provider<SessionCache> sessionCacheProvider;

  public SessionDataSourceCache_Factory(Provider<SessionCache> sessionCacheProvider) {
    this.sessionCacheProvider = sessionCacheProvider;
  }

  @Override
  public SessionDataSourceCache get() {
    return newInstance(sessionCacheProvider.get());
  }

  /**
   * Only stores the provider; no SessionCache is resolved until get() is called.
   */
  public static SessionDataSourceCache_Factory create(Provider<SessionCache> sessionCacheProvider) {
    return new SessionDataSourceCache_Factory(sessionCacheProvider);
  }

  /**
   * Builds an instance directly from a ready SessionCache, bypassing the provider.
   */
  public static SessionDataSourceCache newInstance(SessionCache sessionCache) {
    return new SessionDataSourceCache(sessionCache);
  }
}
