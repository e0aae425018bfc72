package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable
import javax.inject.Inject

class SetExternalAuthViewClosedUsecase @Inject constructor(private val rxBus: RxBus) {
    operator fun invoke(): Completable = Completable.create { emitter ->
        rxBus.publish(RxBusEventExternalAuthClosed())
        emitter.onComplete()
    }
}
