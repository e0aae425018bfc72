/*
 * Implements the availability check by reading the injected SdkFeedGame's isAvailable on every
 * call to execute. Nothing is cached here, so each answer reflects the game's state at the moment
 * of the call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.CheckAvailabilityUseCase

import javax.inject.Inject

class RouletteCheckAvailabilityUseCase @Inject constructor(
    private val buzzRoulette: SdkFeedGame,
) : CheckAvailabilityUseCase {

    override fun execute(): Boolean {
        return buzzRoulette.isAvailable
    }
}
