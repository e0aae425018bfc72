/*
 * Sends named application events to BenefitBI, tagging each with the EventType's typeName through
 * its toString override and passing an empty string as the first argument; the second overload
 * also forwards an attribute map.
 */
package com.zenvitec.buzzad.benefit.core.application

import com.zenvitec.buzzad.benefit.BenefitBI

import javax.inject.Inject

class ApplicationEventTracker @Inject constructor() {
    enum class EventType(private val typeName: String) {
        BUZZAD("buzzad-benefit"),
        PUBLISHERAPP("publisher-app");

        override fun toString(): String {
            return typeName
        }
    }

    fun trackEvent(eventType: EventType, eventName: String) {
        BenefitBI.trackEvent("", eventType.toString(), eventName)
    }

    fun trackEvent(eventType: EventType, eventName: String, attributes: Map<String, Any>) {
        BenefitBI.trackEvent("", eventType.toString(), eventName, attributes)
    }
}
