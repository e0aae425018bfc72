/*
 * Gives callers a stream of RxBusEventExternalAuthClosed events taken from the injected RxBus,
 * keyed by the event class.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable
import javax.inject.Inject

class GetExternalAuthViewClosedObservableUseCase @Inject constructor(
    private val rxBus: RxBus,
) {
    /**
     * As an operator function, it is called as useCase() instead of through an execute method like
     * the other use cases here.
     */
    operator fun invoke(): Observable<RxBusEventExternalAuthClosed> {
        return rxBus.register(RxBusEventExternalAuthClosed::class.java)
    }
}
