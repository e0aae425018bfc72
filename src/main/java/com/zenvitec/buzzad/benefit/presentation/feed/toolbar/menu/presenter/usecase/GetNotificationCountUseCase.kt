/*
 * Functional interface with one method that supplies a count asynchronously as an RxJava Single.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase

import io.reactivex.Single

fun interface GetNotificationCountUseCase {
    fun execute(): Single<Int>
}
