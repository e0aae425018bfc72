/*
 * Supplies ExternalAuthSessionLocalDatasource objects, each built by newInstance around the
 * DataStore that the stored Provider returns when get is called.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionLocalDatasource_Factory implements Factory<ExternalAuthSessionLocalDatasource> {
  private final Provider<DataStore> storeProvider;

  public ExternalAuthSessionLocalDatasource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExternalAuthSessionLocalDatasource get() {
    // The store lookup is deferred to this call.
    return newInstance(storeProvider.get());
  }

  public static ExternalAuthSessionLocalDatasource_Factory create(
      Provider<DataStore> storeProvider) {
    return new ExternalAuthSessionLocalDatasource_Factory(storeProvider);
  }

  /**
   * Usable without the factory when a DataStore is already at hand; it only invokes the
   * constructor.
   */
  public static ExternalAuthSessionLocalDatasource newInstance(DataStore store) {
    return new ExternalAuthSessionLocalDatasource(store);
  }
}
