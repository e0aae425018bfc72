/*
 * Supplies the notification count by returning the injected SdkFeedGame's notificationCount Single
 * directly. Subscribing, threading and error handling are left to whoever consumes the returned
 * Single.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

import io.reactivex.Single

import javax.inject.Inject

class RouletteGetNotificationCountUseCase @Inject constructor(
    private val buzzRoulette: SdkFeedGame,
) : GetNotificationCountUseCase {

    override fun execute(): Single<Int> {
        return buzzRoulette.notificationCount
    }
}
