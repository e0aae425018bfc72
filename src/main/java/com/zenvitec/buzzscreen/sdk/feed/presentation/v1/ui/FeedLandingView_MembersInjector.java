/*
 * Fills FeedLandingView's injected field. It holds a Provider of FetchContentsUseCase, and each
 * injectMembers call takes one instance from that provider and writes it straight into the
 * package-visible field. The static helper assigns an instance a caller already holds, without
 * going through a provider.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedLandingView_MembersInjector implements MembersInjector<FeedLandingView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public FeedLandingView_MembersInjector(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<FeedLandingView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new FeedLandingView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedLandingView instance) {
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(FeedLandingView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
