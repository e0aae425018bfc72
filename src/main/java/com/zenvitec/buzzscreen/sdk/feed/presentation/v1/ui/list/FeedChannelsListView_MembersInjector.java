/*
 * Supplies FetchChannelsUseCase to FeedChannelsListView by assigning its package-private field.
 * injectMembers asks the Provider for a value on every call and hands it to the static setter,
 * which can also be called directly with an existing instance. The field must be set before
 * prepareData, because the load it starts uses the use case.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedChannelsListView_MembersInjector implements MembersInjector<FeedChannelsListView> {
  private final Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider;

  public FeedChannelsListView_MembersInjector(
      Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    this.fetchChannelsUseCaseProvider = fetchChannelsUseCaseProvider;
  }

  public static MembersInjector<FeedChannelsListView> create(
      Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    return new FeedChannelsListView_MembersInjector(fetchChannelsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedChannelsListView instance) {
    injectFetchChannelsUseCase(instance, fetchChannelsUseCaseProvider.get());
  }

  public static void injectFetchChannelsUseCase(FeedChannelsListView instance,
      FetchChannelsUseCase fetchChannelsUseCase) {
    instance.fetchChannelsUseCase = fetchChannelsUseCase;
  }
}
