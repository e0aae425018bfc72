/*
 * Fills FollowingView's fetchChannelsUseCase from a provider. injectMembers takes a value from the
 * provider on each call and passes it to the static setter. The setter writes the field directly,
 * which is why that field must stay visible within the package.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowingView_MembersInjector implements MembersInjector<FollowingView> {
  private final Provider<FetchChannelsUseCase> usecaseProvider;

  public FollowingView_MembersInjector(Provider<FetchChannelsUseCase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static MembersInjector<FollowingView> create(
      Provider<FetchChannelsUseCase> usecaseProvider) {
    return new FollowingView_MembersInjector(usecaseProvider);
  }

  @Override
  public void injectMembers(FollowingView instance) {
    injectFetchChannelsUseCase(instance, usecaseProvider.get());
  }

  public static void injectFetchChannelsUseCase(FollowingView instance,
      FetchChannelsUseCase fetchChannelsUseCase) {
    instance.fetchChannelsUseCase = fetchChannelsUseCase;
  }
}
