/*
 * Fills ForYouView's fetchContentsUseCase from a provider. injectMembers takes a value from the
 * provider on each call and passes it to the static setter, which assigns the field directly, so
 * that field must stay visible within the package.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForYouView_MembersInjector implements MembersInjector<ForYouView> {
  private final Provider<FetchContentsUseCase> usecaseProvider;

  public ForYouView_MembersInjector(Provider<FetchContentsUseCase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static MembersInjector<ForYouView> create(
      Provider<FetchContentsUseCase> usecaseProvider) {
    return new ForYouView_MembersInjector(usecaseProvider);
  }

  @Override
  public void injectMembers(ForYouView instance) {
    injectFetchContentsUseCase(instance, usecaseProvider.get());
  }

  public static void injectFetchContentsUseCase(ForYouView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
