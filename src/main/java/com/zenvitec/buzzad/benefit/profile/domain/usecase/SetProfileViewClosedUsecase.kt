/*
 * Publishes a fresh view-closed event only when the returned Completable is subscribed, once per
 * subscription, and then completes.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable

class SetProfileViewClosedUsecase(private val rxBus: RxBus) {
    operator fun invoke(): Completable {
        return Completable.create { emitter ->
            rxBus.publish(RxBusEventProfileViewClosed())
            emitter.onComplete()
        }
    }
}
