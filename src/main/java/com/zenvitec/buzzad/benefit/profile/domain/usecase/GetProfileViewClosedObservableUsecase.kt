/*
 * Exposes the bus's stream of view-closed events, so callers can react when the set usecase
 * publishes one.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

internal class GetProfileViewClosedObservableUsecase(private val rxBus: RxBus) {
    operator fun invoke(): Observable<RxBusEventProfileViewClosed> {
        return rxBus.register(RxBusEventProfileViewClosed::class.java)
    }
}
