/*
 * Dagger members injector for VideoPlayerActivity: it is built with a provider, and injectMembers
 * assigns one provided RequestByUrlUseCase to the activity's injected field.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
    private final Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider;

    public VideoPlayerActivity_MembersInjector(Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider) {
        this.requestByUrlUseCaseProvider = requestByUrlUseCaseProvider;
    }

    public static MembersInjector<VideoPlayerActivity> create(Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider) {
        return new VideoPlayerActivity_MembersInjector(requestByUrlUseCaseProvider);
    }

    @Override
    public void injectMembers(VideoPlayerActivity instance) {
        // Calls provider.get() on each injection.
        injectRequestByUrlUseCase(instance, requestByUrlUseCaseProvider.get());
    }

    public static void injectRequestByUrlUseCase(VideoPlayerActivity instance, RequestByUrlUseCase requestByUrlUseCase) {
        // Writes the field directly, so it must stay non-private and in this package.
        instance.requestByUrlUseCase = requestByUrlUseCase;
    }
}
