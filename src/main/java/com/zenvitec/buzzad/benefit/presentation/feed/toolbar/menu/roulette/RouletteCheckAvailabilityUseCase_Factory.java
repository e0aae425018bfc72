/*
 * Builds RouletteCheckAvailabilityUseCase objects for Dagger from a Provider of SdkFeedGame.
 * Unlike the factories that take no arguments, each create() call returns a new factory. Each
 * get() takes a game from the provider and passes it to newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouletteCheckAvailabilityUseCase_Factory implements Factory<RouletteCheckAvailabilityUseCase> {
    private final Provider<SdkFeedGame> gameProvider;

    public RouletteCheckAvailabilityUseCase_Factory(Provider<SdkFeedGame> gameProvider) {
        this.gameProvider = gameProvider;
    }

    public static RouletteCheckAvailabilityUseCase_Factory create(Provider<SdkFeedGame> gameProvider) {
        return new RouletteCheckAvailabilityUseCase_Factory(gameProvider);
    }

    public static RouletteCheckAvailabilityUseCase newInstance(SdkFeedGame game) {
        return new RouletteCheckAvailabilityUseCase(game);
    }

    @Override
    public RouletteCheckAvailabilityUseCase get() {
        // The provider is queried on every get(), so whether use cases share one game depends on
        // how that provider is scoped.
        return newInstance(gameProvider.get());
    }
}
