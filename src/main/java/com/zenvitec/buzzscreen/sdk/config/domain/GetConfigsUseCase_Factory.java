/*
 * Builds GetConfigsUseCase for dagger from a ConfigRepository provider. Each get() takes a
 * repository from the provider and creates a new use case. newInstance skips the provider when a
 * repository is already at hand.
 */
package com.zenvitec.buzzscreen.sdk.config.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConfigsUseCase_Factory implements Factory<GetConfigsUseCase> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public GetConfigsUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GetConfigsUseCase get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static GetConfigsUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new GetConfigsUseCase_Factory(configRepositoryProvider);
  }

  public static GetConfigsUseCase newInstance(ConfigRepository configRepository) {
    return new GetConfigsUseCase(configRepository);
  }
}
