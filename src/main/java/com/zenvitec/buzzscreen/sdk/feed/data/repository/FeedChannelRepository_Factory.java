/*
 * Builds FeedChannelRepository instances from three providers, for the local data source, the
 * remote data source and the mapper. Each call to get pulls a value from every provider and hands
 * the three to the constructor. Whether the data sources are shared between repositories therefore
 * depends on how those providers are scoped.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedChannelRepository_Factory implements Factory<FeedChannelRepository> {
  private final Provider<ChannelDataSource> localDataSourceProvider;

  private final Provider<ChannelDataSource> remoteDataSourceProvider;

  private final Provider<ContentChannelResponseDataMapper> mapperProvider;

  public FeedChannelRepository_Factory(Provider<ChannelDataSource> localDataSourceProvider,
      Provider<ChannelDataSource> remoteDataSourceProvider,
      Provider<ContentChannelResponseDataMapper> mapperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FeedChannelRepository get() {
    // The arguments are in the order the constructor expects: local, remote, then mapper. Swapping
    // the two ChannelDataSource providers would still compile, but it would send local and remote
    // calls to the wrong sources.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get(), mapperProvider.get());
  }

  /**
   * A static entry point that wraps the three providers in a new factory without resolving them.
   */
  public static FeedChannelRepository_Factory create(
      Provider<ChannelDataSource> localDataSourceProvider,
      Provider<ChannelDataSource> remoteDataSourceProvider,
      Provider<ContentChannelResponseDataMapper> mapperProvider) {
    return new FeedChannelRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, mapperProvider);
  }

  /**
   * Builds the repository directly from values that have already been resolved, with no providers
   * involved.
   */
  public static FeedChannelRepository newInstance(ChannelDataSource localDataSource,
      ChannelDataSource remoteDataSource, ContentChannelResponseDataMapper mapper) {
    return new FeedChannelRepository(localDataSource, remoteDataSource, mapper);
  }
}
