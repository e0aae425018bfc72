/*
 * Makes ExternalAuthAdClickCountLocalDatasource objects backed by a DataStore: create records the
 * DataStore Provider, get pulls a store from it, and newInstance passes that store to the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountLocalDatasource_Factory implements Factory<ExternalAuthAdClickCountLocalDatasource> {
  private final Provider<DataStore> storeProvider;

  public ExternalAuthAdClickCountLocalDatasource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExternalAuthAdClickCountLocalDatasource get() {
    // Each get asks the Provider again; whether datasources share a store depends on its binding.
    return newInstance(storeProvider.get());
  }

  public static ExternalAuthAdClickCountLocalDatasource_Factory create(
      Provider<DataStore> storeProvider) {
    return new ExternalAuthAdClickCountLocalDatasource_Factory(storeProvider);
  }

  public static ExternalAuthAdClickCountLocalDatasource newInstance(DataStore store) {
    return new ExternalAuthAdClickCountLocalDatasource(store);
  }
}
