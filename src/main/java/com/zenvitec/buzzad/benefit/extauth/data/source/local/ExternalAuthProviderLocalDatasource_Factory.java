/*
 * Creates ExternalAuthProviderLocalDatasource objects over a DataStore obtained from a Provider at
 * get time and handed to the constructor by newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderLocalDatasource_Factory implements Factory<ExternalAuthProviderLocalDatasource> {
  private final Provider<DataStore> storeProvider;

  public ExternalAuthProviderLocalDatasource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExternalAuthProviderLocalDatasource get() {
    return newInstance(storeProvider.get());
  }

  public static ExternalAuthProviderLocalDatasource_Factory create(
      Provider<DataStore> storeProvider) {
    // Each create yields a separate factory holding the given Provider; nothing is cached.
    return new ExternalAuthProviderLocalDatasource_Factory(storeProvider);
  }

  /**
   * Direct path for code that already has a DataStore.
   */
  public static ExternalAuthProviderLocalDatasource newInstance(DataStore store) {
    return new ExternalAuthProviderLocalDatasource(store);
  }
}
