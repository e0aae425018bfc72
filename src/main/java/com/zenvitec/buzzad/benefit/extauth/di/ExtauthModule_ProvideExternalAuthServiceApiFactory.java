/*
 * Produces the ExternalAuthServiceApi by passing three session use cases, reset, cache and load,
 * to ExtauthModule. The factory form keeps one provider per use case and resolves them only when
 * get runs. The static provideExternalAuthServiceApi takes ready-made instances and is what the
 * component calls directly for the view manager's datasources.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtauthModule_ProvideExternalAuthServiceApiFactory implements Factory<ExternalAuthServiceApi> {
  /**
   * Each of the three providers is asked once per get call, so whether the api's use cases share a
   * session repository depends on what those providers return; in the component none of them
   * caches, and each builds its own.
   */
  private final Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider;

  private final Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider;

  private final Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider;

  public ExtauthModule_ProvideExternalAuthServiceApiFactory(
      Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider,
      Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider,
      Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider) {
    this.resetSessionUseCaseProvider = resetSessionUseCaseProvider;
    this.cacheSessionUseCaseProvider = cacheSessionUseCaseProvider;
    this.loadSessionUseCaseProvider = loadSessionUseCaseProvider;
  }

  @Override
  public ExternalAuthServiceApi get() {
    // Pulls the use cases in reset, cache, load order, matching the parameter order of the module
    // method.
    return provideExternalAuthServiceApi(resetSessionUseCaseProvider.get(), cacheSessionUseCaseProvider.get(), loadSessionUseCaseProvider.get());
  }

  public static ExtauthModule_ProvideExternalAuthServiceApiFactory create(
      Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider,
      Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider,
      Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider) {
    return new ExtauthModule_ProvideExternalAuthServiceApiFactory(resetSessionUseCaseProvider, cacheSessionUseCaseProvider, loadSessionUseCaseProvider);
  }

  public static ExternalAuthServiceApi provideExternalAuthServiceApi(
      ResetExternalAuthSessionUseCase resetSessionUseCase,
      CacheExternalAuthSessionUseCase cacheSessionUseCase,
      LoadExternalAuthSessionUseCase loadSessionUseCase) {
    // A null from the module fails here with NullPointerException instead of reaching the
    // datasources.
    return Preconditions.checkNotNull(ExtauthModule.INSTANCE.provideExternalAuthServiceApi(resetSessionUseCase, cacheSessionUseCase, loadSessionUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
