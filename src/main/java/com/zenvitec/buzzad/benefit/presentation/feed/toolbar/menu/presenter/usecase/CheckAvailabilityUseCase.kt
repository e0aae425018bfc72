/*
 * Functional interface with one method that answers a yes-or-no availability check synchronously.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase

fun interface CheckAvailabilityUseCase {
    fun execute(): Boolean
}
