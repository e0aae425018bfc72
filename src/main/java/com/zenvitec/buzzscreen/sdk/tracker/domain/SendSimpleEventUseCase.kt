/*
 * Forwards an event name to the injected EventRepository and moves its downstream completion or
 * error signal onto the IO scheduler.
 */
package com.zenvitec.buzzscreen.sdk.tracker.domain

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SendSimpleEventUseCase @Inject constructor(
        private val eventRepository: EventRepository
) {
    fun execute(eventName: String) : Completable = eventRepository.sendSimpleEvent(eventName)
            .observeOn(Schedulers.io())
}
