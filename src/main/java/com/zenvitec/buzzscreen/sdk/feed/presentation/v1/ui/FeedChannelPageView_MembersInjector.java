/*
 * Dagger members injector for FeedChannelPageView: it keeps a provider of FetchContentsUseCase
 * and, when injectMembers runs, takes one instance from it and assigns it to the view's
 * package-visible field.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class FeedChannelPageView_MembersInjector implements MembersInjector<FeedChannelPageView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public FeedChannelPageView_MembersInjector(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<FeedChannelPageView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new FeedChannelPageView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedChannelPageView instance) {
    // Calls get() on each injection, so whether views share one use case depends on how the
    // provider is bound.
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(FeedChannelPageView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
