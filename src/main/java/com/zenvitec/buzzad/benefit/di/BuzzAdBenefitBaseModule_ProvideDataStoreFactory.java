/*
 * Dagger Factory for DataStore: get() reads a Context and a String from two providers and passes
 * them, in that order, to the static provideDataStore, which calls the BuzzAdBenefitBaseModule
 * singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final Provider<Context> contextProvider;

  /**
   * Its value arrives at the module as the name parameter of provideDataStore.
   */
  private final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // Both providers are queried on every call, and no DataStore is cached here.
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(Context context, String name) {
    // Throws NullPointerException with the given message if the module yields null.
    return Preconditions.checkNotNull(BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, name), "Cannot return null from a non-@Nullable @Provides method");
  }
}
