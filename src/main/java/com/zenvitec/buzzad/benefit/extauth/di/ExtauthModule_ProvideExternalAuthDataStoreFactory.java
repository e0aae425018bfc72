/*
 * Obtains the external-auth DataStore for a Context from ExtauthModule. get reads the Context from
 * its provider and delegates to the static method, which the component also calls directly with
 * its stored Context for datasources built outside the provider chain.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtauthModule_ProvideExternalAuthDataStoreFactory implements Factory<DataStore> {
  private final Provider<Context> contextProvider;

  public ExtauthModule_ProvideExternalAuthDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    return provideExternalAuthDataStore(contextProvider.get());
  }

  public static ExtauthModule_ProvideExternalAuthDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new ExtauthModule_ProvideExternalAuthDataStoreFactory(contextProvider);
  }

  public static DataStore provideExternalAuthDataStore(Context context) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // receive a null DataStore.
    return Preconditions.checkNotNull(ExtauthModule.INSTANCE.provideExternalAuthDataStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
