/*
 * Fills ExploreView's package-private fetchCategoriesUseCase field. create wraps a Dagger
 * Provider, and each injectMembers call takes one instance from it and assigns it through the
 * static injectFetchCategoriesUseCase, which can also be called with a ready instance.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreView_MembersInjector implements MembersInjector<ExploreView> {
  private final Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider;

  public ExploreView_MembersInjector(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    this.fetchCategoriesUseCaseProvider = fetchCategoriesUseCaseProvider;
  }

  public static MembersInjector<ExploreView> create(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    return new ExploreView_MembersInjector(fetchCategoriesUseCaseProvider);
  }

  @Override
  public void injectMembers(ExploreView instance) {
    // Whether separate views share one use case depends on the scope behind the provider.
    injectFetchCategoriesUseCase(instance, fetchCategoriesUseCaseProvider.get());
  }

  public static void injectFetchCategoriesUseCase(ExploreView instance,
      FetchCategoriesUseCase fetchCategoriesUseCase) {
    instance.fetchCategoriesUseCase = fetchCategoriesUseCase;
  }
}
