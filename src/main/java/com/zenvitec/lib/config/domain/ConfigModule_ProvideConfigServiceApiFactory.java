/*
 * Exposes ConfigModule.provideConfigServiceApi as a factory with a null check.
 * DaggerConfigComponent calls the static method directly each time it builds a remote data source.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.config.api.ConfigServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }

  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideConfigServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
