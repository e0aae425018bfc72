/*
 * Builds ExternalAuthAccountIdLocalDatasource objects on top of a DataStore. The store is fetched
 * from the stored Provider each time get runs and passed to the constructor through newInstance.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdLocalDatasource_Factory implements Factory<ExternalAuthAccountIdLocalDatasource> {
  /**
   * Holds the DataStore Provider unresolved, so the store is not requested until get.
   */
  private final Provider<DataStore> storeProvider;

  public ExternalAuthAccountIdLocalDatasource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExternalAuthAccountIdLocalDatasource get() {
    return newInstance(storeProvider.get());
  }

  public static ExternalAuthAccountIdLocalDatasource_Factory create(
      Provider<DataStore> storeProvider) {
    return new ExternalAuthAccountIdLocalDatasource_Factory(storeProvider);
  }

  public static ExternalAuthAccountIdLocalDatasource newInstance(DataStore store) {
    return new ExternalAuthAccountIdLocalDatasource(store);
  }
}
