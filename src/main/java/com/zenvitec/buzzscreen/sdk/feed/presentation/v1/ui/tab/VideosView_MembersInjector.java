/*
 * Fills VideosView's fetchContentsUseCase from a provider. injectMembers takes a value from the
 * provider on each call and passes it to the static setter, which assigns the field directly, so
 * that field must stay visible within the package.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideosView_MembersInjector implements MembersInjector<VideosView> {
  private final Provider<FetchContentsUseCase> usecaseProvider;

  public VideosView_MembersInjector(Provider<FetchContentsUseCase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static MembersInjector<VideosView> create(
      Provider<FetchContentsUseCase> usecaseProvider) {
    return new VideosView_MembersInjector(usecaseProvider);
  }

  @Override
  public void injectMembers(VideosView instance) {
    injectFetchContentsUseCase(instance, usecaseProvider.get());
  }

  public static void injectFetchContentsUseCase(VideosView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
