/*
 * Builds a DataStore from an Android Context and a String name and delegates to the module's
 * provideDataStore. Each of the two values is read from its own provider every time get() runs. A
 * null DataStore from the module throws instead of being returned.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public BuzzAdBenefitModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DataStore get() {
    // The context is read before the name. Nothing is cached here, so repeated get() calls repeat
    // the module call with fresh provider values.
    return provideDataStore(contextProvider.get(), nameProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new BuzzAdBenefitModule_ProvideDataStoreFactory(contextProvider, nameProvider);
  }

  public static DataStore provideDataStore(Context context, String name) {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.provideDataStore(context, name), "Cannot return null from a non-@Nullable @Provides method");
  }
}
