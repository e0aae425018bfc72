/*
 * Fills the buzzAdSessionRepository and fetchArticleUseCase fields of an ArticlesLoader that has
 * already been constructed, rather than passing them through a constructor. injectMembers reads
 * both providers and assigns the session repository first, then the use case. The static inject
 * methods each write a single field and can be called directly with ready values.
 */
package com.zenvitec.buzzad.benefit.core.article;

import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlesLoader_MembersInjector implements MembersInjector<ArticlesLoader> {
  private final Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider;

  private final Provider<FetchArticleUseCase> fetchArticleUseCaseProvider;

  public ArticlesLoader_MembersInjector(Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider, Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    this.buzzAdSessionRepositoryProvider = buzzAdSessionRepositoryProvider;
    this.fetchArticleUseCaseProvider = fetchArticleUseCaseProvider;
  }

  public static MembersInjector<ArticlesLoader> create(Provider<BuzzAdSessionRepository> buzzAdSessionRepositoryProvider, Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    return new ArticlesLoader_MembersInjector(buzzAdSessionRepositoryProvider, fetchArticleUseCaseProvider);
  }

  @Override
  public void injectMembers(ArticlesLoader instance) {
    injectBuzzAdSessionRepository(instance, buzzAdSessionRepositoryProvider.get());
    injectFetchArticleUseCase(instance, fetchArticleUseCaseProvider.get());
  }

  public static void injectBuzzAdSessionRepository(ArticlesLoader instance,
      BuzzAdSessionRepository buzzAdSessionRepository) {
    instance.buzzAdSessionRepository = buzzAdSessionRepository;
  }

  public static void injectFetchArticleUseCase(ArticlesLoader instance,
      FetchArticleUseCase fetchArticleUseCase) {
    instance.fetchArticleUseCase = fetchArticleUseCase;
  }
}
