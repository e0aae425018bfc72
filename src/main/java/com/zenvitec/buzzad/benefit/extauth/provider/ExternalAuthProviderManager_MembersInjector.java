/*
 * Fills two fields of an existing ExternalAuthProviderManager, the current-provider loader and the
 * account-id loader, from stored providers. The constructor or create keeps the providers.
 * injectMembers calls get on each one, the current-provider loader first, and passes the result to
 * the matching public static inject method, which assigns the field directly.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalAuthProviderManager_MembersInjector implements MembersInjector<ExternalAuthProviderManager> {
  private final Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;

  private final Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider;

  public ExternalAuthProviderManager_MembersInjector(
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider) {
    this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
    this.loadExternalAuthAccountIdUseCaseProvider = loadExternalAuthAccountIdUseCaseProvider;
  }

  public static MembersInjector<ExternalAuthProviderManager> create(
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider) {
    return new ExternalAuthProviderManager_MembersInjector(loadExternalAuthCurrentProviderUseCaseProvider, loadExternalAuthAccountIdUseCaseProvider);
  }

  /**
   * Both providers are resolved again on every call. If the first get throws, neither field is
   * touched; if the second throws, only loadExternalAuthCurrentProviderUseCase has been set.
   */
  @Override
  public void injectMembers(ExternalAuthProviderManager instance) {
    injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCaseProvider.get());
    injectLoadExternalAuthAccountIdUseCase(instance, loadExternalAuthAccountIdUseCaseProvider.get());
  }

  /**
   * Direct assignment requires the field in ExternalAuthProviderManager to stay non-private within
   * this package. Calling this method on its own overwrites any earlier value, with no null check.
   */
  public static void injectLoadExternalAuthCurrentProviderUseCase(
      ExternalAuthProviderManager instance,
      LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }

  public static void injectLoadExternalAuthAccountIdUseCase(
      ExternalAuthProviderManager instance,
      LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase) {
    instance.loadExternalAuthAccountIdUseCase = loadExternalAuthAccountIdUseCase;
  }
}
