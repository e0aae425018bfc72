/*
 * Builds ConfigRepositoryImpl for dagger from a ConfigDataSource provider. Every get() fetches a
 * data source from the provider and constructs a new repository. newInstance builds one directly
 * from an existing data source.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<ConfigDataSource> configDataSourceProvider;

  public ConfigRepositoryImpl_Factory(Provider<ConfigDataSource> configDataSourceProvider) {
    this.configDataSourceProvider = configDataSourceProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return newInstance(configDataSourceProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configDataSourceProvider) {
    return new ConfigRepositoryImpl_Factory(configDataSourceProvider);
  }

  public static ConfigRepositoryImpl newInstance(ConfigDataSource configDataSource) {
    return new ConfigRepositoryImpl(configDataSource);
  }
}
