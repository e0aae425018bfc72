/*
 * Fills BookmarkView's package-private fetchContentsUseCase field. create wraps a Dagger Provider,
 * and each injectMembers call takes one instance from it and assigns it through the static
 * injectFetchContentsUseCase, which can also be called with a ready instance.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkView_MembersInjector implements MembersInjector<BookmarkView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public BookmarkView_MembersInjector(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<BookmarkView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new BookmarkView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(BookmarkView instance) {
    // Whether separate views share one use case depends on the scope behind the provider.
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(BookmarkView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
