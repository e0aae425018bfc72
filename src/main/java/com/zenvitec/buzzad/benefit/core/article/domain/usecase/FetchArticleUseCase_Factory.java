/*
 * Produces FetchArticleUseCase objects for Dagger. get() takes an ArticleRepository from the
 * stored provider, and newInstance wraps it in a new use case.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase;

import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchArticleUseCase_Factory implements Factory<FetchArticleUseCase> {
  private final Provider<ArticleRepository> repositoryProvider;

  public FetchArticleUseCase_Factory(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchArticleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchArticleUseCase_Factory create(Provider<ArticleRepository> repositoryProvider) {
    return new FetchArticleUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without going through a
   * provider.
   */
  public static FetchArticleUseCase newInstance(ArticleRepository repository) {
    return new FetchArticleUseCase(repository);
  }
}
