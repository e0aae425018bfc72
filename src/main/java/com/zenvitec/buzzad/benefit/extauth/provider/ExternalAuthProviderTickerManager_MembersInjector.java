/*
 * Fills three fields of an existing ExternalAuthProviderTickerManager: a current-provider loader
 * and two ad-click-count use cases, one to increment the count and one to load it. The constructor
 * or create keeps a provider for each. injectMembers resolves them in the order current provider,
 * increment, load, and hands each result to a public static inject method that assigns one field
 * directly. The three final providers are the only state.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalAuthProviderTickerManager_MembersInjector implements MembersInjector<ExternalAuthProviderTickerManager> {
  private final Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;

  private final Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider;

  private final Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider;

  /**
   * The parameter order matches the field order. The increment and load use cases have different
   * types, so mixing up their two providers fails to compile.
   */
  public ExternalAuthProviderTickerManager_MembersInjector(
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider,
      Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider) {
    this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
    this.incrementExternalAuthAdClickCountUseCaseProvider = incrementExternalAuthAdClickCountUseCaseProvider;
    this.loadExternalAuthAdClickCountUseCaseProvider = loadExternalAuthAdClickCountUseCaseProvider;
  }

  public static MembersInjector<ExternalAuthProviderTickerManager> create(
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider,
      Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider) {
    return new ExternalAuthProviderTickerManager_MembersInjector(loadExternalAuthCurrentProviderUseCaseProvider, incrementExternalAuthAdClickCountUseCaseProvider, loadExternalAuthAdClickCountUseCaseProvider);
  }

  /**
   * Resolves each provider on every call. A get that throws stops the sequence, so fields set
   * before it stay in place and the rest keep their previous values; null results are stored
   * without a check.
   */
  @Override
  public void injectMembers(ExternalAuthProviderTickerManager instance) {
    injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCaseProvider.get());
    injectIncrementExternalAuthAdClickCountUseCase(instance, incrementExternalAuthAdClickCountUseCaseProvider.get());
    injectLoadExternalAuthAdClickCountUseCase(instance, loadExternalAuthAdClickCountUseCaseProvider.get());
  }

  public static void injectLoadExternalAuthCurrentProviderUseCase(
      ExternalAuthProviderTickerManager instance,
      LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }

  /**
   * Like the other two inject methods, this writes the field with no null check, so the ticker
   * manager must keep the field non-private within this package.
   */
  public static void injectIncrementExternalAuthAdClickCountUseCase(
      ExternalAuthProviderTickerManager instance,
      IncrementExternalAuthAdClickCountUseCase incrementExternalAuthAdClickCountUseCase) {
    instance.incrementExternalAuthAdClickCountUseCase = incrementExternalAuthAdClickCountUseCase;
  }

  public static void injectLoadExternalAuthAdClickCountUseCase(
      ExternalAuthProviderTickerManager instance,
      LoadExternalAuthAdClickCountUseCase loadExternalAuthAdClickCountUseCase) {
    instance.loadExternalAuthAdClickCountUseCase = loadExternalAuthAdClickCountUseCase;
  }
}
