/*
 * Constructs ArticleRepositoryImpl objects for Dagger. get() obtains an ArticleDataSource from the
 * stored provider, and newInstance passes it to the constructor.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository;

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRepositoryImpl_Factory implements Factory<ArticleRepositoryImpl> {
  private final Provider<ArticleDataSource> dataSourceProvider;

  public ArticleRepositoryImpl_Factory(Provider<ArticleDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ArticleRepositoryImpl get() {
    // The provider is consulted on each call, and each call returns a new repository.
    return newInstance(dataSourceProvider.get());
  }

  public static ArticleRepositoryImpl_Factory create(
      Provider<ArticleDataSource> dataSourceProvider) {
    return new ArticleRepositoryImpl_Factory(dataSourceProvider);
  }

  public static ArticleRepositoryImpl newInstance(ArticleDataSource dataSource) {
    return new ArticleRepositoryImpl(dataSource);
  }
}
