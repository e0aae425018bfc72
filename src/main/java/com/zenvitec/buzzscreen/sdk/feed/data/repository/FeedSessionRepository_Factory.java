/*
 * Builds FeedSessionRepository instances from providers for the local and the remote
 * SessionDataSource. Each call to get resolves both providers and calls the constructor, so a new
 * repository is returned every time.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedSessionRepository_Factory implements Factory<FeedSessionRepository> {
  private final Provider<SessionDataSource> localDataSourceProvider;

  private final Provider<SessionDataSource> remoteDataSourceProvider;

  public FeedSessionRepository_Factory(Provider<SessionDataSource> localDataSourceProvider,
      Provider<SessionDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FeedSessionRepository get() {
    // Local comes first and remote second, matching the constructor's @Local and @Remote
    // parameters. Both have the same type, so swapping them would still compile.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  /**
   * Wraps the providers in a factory without calling get on them.
   */
  public static FeedSessionRepository_Factory create(
      Provider<SessionDataSource> localDataSourceProvider,
      Provider<SessionDataSource> remoteDataSourceProvider) {
    return new FeedSessionRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs the repository from data sources that have already been resolved.
   */
  public static FeedSessionRepository newInstance(SessionDataSource localDataSource,
      SessionDataSource remoteDataSource) {
    return new FeedSessionRepository(localDataSource, remoteDataSource);
  }
}
