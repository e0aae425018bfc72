/*
 * Exposes ConfigModule.provideConfigRequest as a factory. get and the static provideConfigRequest
 * both call the module and reject a null result.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }

  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideConfigRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
