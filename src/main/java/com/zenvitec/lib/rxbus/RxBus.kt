package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A process-wide event bus: publish hands an event to every current subscriber of its class.
 */
object RxBus {
    private val bus = PublishSubject.create<RxEvent>().toSerialized()

    fun publish(event: RxEvent) {
        bus.onNext(event)
    }

    fun <T : RxEvent> register(eventClass: Class<T>): Observable<T> = bus.ofType(eventClass)
}
