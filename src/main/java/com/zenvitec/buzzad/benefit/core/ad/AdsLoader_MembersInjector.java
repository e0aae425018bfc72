package com.zenvitec.buzzad.benefit.core.ad;

import android.content.Context;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdsLoader_MembersInjector implements MembersInjector<AdsLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider;

  private final Provider<FetchAdUseCase> fetchAdUseCaseProvider;

  public AdsLoader_MembersInjector(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider,
      Provider<FetchAdUseCase> fetchAdUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.buzzAdSessionRepositoryProvider = buzzAdSessionRepositoryProvider;
    this.fetchAdUseCaseProvider = fetchAdUseCaseProvider;
  }

  public static MembersInjector<AdsLoader> create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider,
      Provider<FetchAdUseCase> fetchAdUseCaseProvider) {
    return new AdsLoader_MembersInjector(contextProvider, appIdProvider, buzzAdSessionRepositoryProvider, fetchAdUseCaseProvider);
  }

  @Override
  public void injectMembers(AdsLoader instance) {
    injectContext(instance, contextProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectBuzzAdSessionRepository(instance, buzzAdSessionRepositoryProvider.get());
    injectFetchAdUseCase(instance, fetchAdUseCaseProvider.get());
  }

  public static void injectContext(AdsLoader instance, Context context) {
    instance.context = context;
  }

  public static void injectAppId(AdsLoader instance, String appId) {
    instance.appId = appId;
  }

  public static void injectBuzzAdSessionRepository(AdsLoader instance,
      BuzzAdSessionRepository buzzAdSessionRepository) {
    instance.buzzAdSessionRepository = buzzAdSessionRepository;
  }

  public static void injectFetchAdUseCase(AdsLoader instance, FetchAdUseCase fetchAdUseCase) {
    instance.fetchAdUseCase = fetchAdUseCase;
  }
}
