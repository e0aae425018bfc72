/*
 * Assembles an OptInAndShowCommand from three dependencies: the BuzzAdBenefitConfig, a DataStore
 * and an Android Context. Each is read from its provider when get() runs and handed to the
 * module's provideOptInAndShowPopCommand. The three providers are stored at construction and never
 * replaced, so the factory holds no other state between calls.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory implements Factory<OptInAndShowCommand> {
  private final Provider<BuzzAdBenefitConfig> configProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<Context> contextProvider;

  public BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory(
      Provider<BuzzAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OptInAndShowCommand get() {
    // Providers are invoked left to right in argument order, config first and context last. The
    // command is not null-checked, so a null from the module is returned as is.
    return provideOptInAndShowPopCommand(configProvider.get(), dataStoreProvider.get(), contextProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory create(
      Provider<BuzzAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    return new BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory(configProvider, dataStoreProvider, contextProvider);
  }

  public static OptInAndShowCommand provideOptInAndShowPopCommand(BuzzAdBenefitConfig config,
      DataStore dataStore, Context context) {
    return BuzzAdBenefitModule.INSTANCE.provideOptInAndShowPopCommand(config, dataStore, context);
  }
}
