/*
 * Sets the useCase field of a RemoteConfig. injectMembers takes a ConfigUseCase from the provider
 * and passes it to the static injectUseCase, which writes the field directly.
 */
package com.zenvitec.lib.config;

import com.zenvitec.lib.config.domain.ConfigUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteConfig_MembersInjector implements MembersInjector<RemoteConfig> {
  private final Provider<ConfigUseCase> useCaseProvider;

  public RemoteConfig_MembersInjector(Provider<ConfigUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<RemoteConfig> create(Provider<ConfigUseCase> useCaseProvider) {
    return new RemoteConfig_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(RemoteConfig instance) {
    injectUseCase(instance, useCaseProvider.get());
  }

  public static void injectUseCase(RemoteConfig instance, ConfigUseCase useCase) {
    // Overwrites any value already present, with no null check.
    instance.useCase = useCase;
  }
}
