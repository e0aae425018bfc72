/*
 * Creates ConfigRepositoryImpl objects from a remote and a local ConfigDataSource and from
 * SharedPreferences. Both data sources have the type ConfigDataSource, so only their position
 * tells them apart. Swapping the first two arguments would still compile but would reverse their
 * roles.
 */
package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<ConfigDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigDataSource> configLocalDataSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigRepositoryImpl_Factory(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    // Every call builds a new repository from one fresh value per provider, with the remote source
    // read first.
    return newInstance(configRemoteDataSourceProvider.get(), configLocalDataSourceProvider.get(), preferencesProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigRepositoryImpl_Factory(configRemoteDataSourceProvider, configLocalDataSourceProvider, preferencesProvider);
  }

  /**
   * Takes the remote source first and the local source second, the same order the
   * ConfigRepositoryImpl constructor receives them.
   */
  public static ConfigRepositoryImpl newInstance(ConfigDataSource configRemoteDataSource,
      ConfigDataSource configLocalDataSource, SharedPreferences preferences) {
    return new ConfigRepositoryImpl(configRemoteDataSource, configLocalDataSource, preferences);
  }
}
