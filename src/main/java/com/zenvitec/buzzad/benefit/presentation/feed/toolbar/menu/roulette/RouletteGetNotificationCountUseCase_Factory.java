/*
 * Builds RouletteGetNotificationCountUseCase objects for Dagger from a Provider of SdkFeedGame.
 * Unlike the factories that take no arguments, each create() call returns a new factory. Each
 * get() takes a game from the provider and passes it to newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouletteGetNotificationCountUseCase_Factory implements Factory<RouletteGetNotificationCountUseCase> {
    private final Provider<SdkFeedGame> gameProvider;

    public RouletteGetNotificationCountUseCase_Factory(Provider<SdkFeedGame> gameProvider) {
        this.gameProvider = gameProvider;
    }

    public static RouletteGetNotificationCountUseCase_Factory create(Provider<SdkFeedGame> gameProvider) {
        return new RouletteGetNotificationCountUseCase_Factory(gameProvider);
    }

    public static RouletteGetNotificationCountUseCase newInstance(SdkFeedGame game) {
        return new RouletteGetNotificationCountUseCase(game);
    }

    @Override
    public RouletteGetNotificationCountUseCase get() {
        // The provider is queried on every get(), so whether use cases share one game depends on
        // how that provider is scoped.
        return newInstance(gameProvider.get());
    }
}
