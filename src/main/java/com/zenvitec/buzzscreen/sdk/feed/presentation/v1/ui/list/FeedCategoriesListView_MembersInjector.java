/*
 * Supplies FetchCategoriesUseCase to FeedCategoriesListView by writing straight to its
 * package-private field. injectMembers asks the Provider for a value on every call and passes it
 * to the static setter. The setter can also be called directly with an instance that already
 * exists. The view needs this done before it loads, since loading reads that field.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedCategoriesListView_MembersInjector implements MembersInjector<FeedCategoriesListView> {
  private final Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider;

  public FeedCategoriesListView_MembersInjector(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    this.fetchCategoriesUseCaseProvider = fetchCategoriesUseCaseProvider;
  }

  public static MembersInjector<FeedCategoriesListView> create(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    return new FeedCategoriesListView_MembersInjector(fetchCategoriesUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedCategoriesListView instance) {
    injectFetchCategoriesUseCase(instance, fetchCategoriesUseCaseProvider.get());
  }

  public static void injectFetchCategoriesUseCase(FeedCategoriesListView instance,
      FetchCategoriesUseCase fetchCategoriesUseCase) {
    instance.fetchCategoriesUseCase = fetchCategoriesUseCase;
  }
}
