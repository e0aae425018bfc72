/*
 * Reports external-auth flow events to BenefitBI, tagging each one with a fixed event-class id and
 * version. The enums override toString to lowercase their names, so the strings sent look like
 * "extauth" and "get_auth_providers_success". trackEvent merges the caller's attributes with the
 * class info looked up by the (type, name) pair before forwarding.
 */
package com.zenvitec.buzzad.benefit.extauth.bi

import com.zenvitec.buzzad.benefit.BenefitBI

import javax.inject.Inject

class ExtauthEventTracker @Inject constructor() {
    enum class EventType {
        EXTAUTH;

        override fun toString(): String {
            return super.toString().lowercase()
        }
    }

    enum class EventName{
        SHOW,
        GET_AUTH_PROVIDERS_SUCCESS,
        GET_AUTH_PROVIDERS_FAILED,
        ON_AUTH_PROVIDER_SELECTED,
        ERROR_RETRY_CLICK,
        COMEBACK,
        GET_USER_ID_SUCCESS,
        GET_USER_ID_FAILED,
        WAITING_AUTH_TO_ZENVITEC,
        SUCCESS,
        CLOSE;

        override fun toString(): String {
            return super.toString().lowercase()
        }
    }

    /**
     * toString yields "auth_provider_id", so this value can serve directly as a String key in an
     * attributes map.
     */
    enum class EventAttributesKey{
        AUTH_PROVIDER_ID;

        override fun toString(): String {
            return super.toString().lowercase()
        }
    }

    /**
     * Data-class equality lets a freshly built pair match its entry in eventClassInfos.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    /**
     * Every EventName currently has an entry under EXTAUTH, and all entries are at version 1.
     */
    private val eventClassInfos = mapOf(
        EventClass(EventType.EXTAUTH, EventName.SHOW) to EventClassInfo("e80fbaa3-966a-4a95-8ddf-7dae463ab1fc", 1),
        EventClass(EventType.EXTAUTH, EventName.GET_AUTH_PROVIDERS_SUCCESS) to EventClassInfo("83a13227-2120-46c0-8d1a-88e4fd038fc9", 1),
        EventClass(EventType.EXTAUTH, EventName.GET_AUTH_PROVIDERS_FAILED) to EventClassInfo("bbb783f2-cb48-4ebf-bea8-4e161e1cb8c7", 1),
        EventClass(EventType.EXTAUTH, EventName.ON_AUTH_PROVIDER_SELECTED) to EventClassInfo("d2c0c656-a35d-43b0-be7b-ea13876f5d57", 1),
        EventClass(EventType.EXTAUTH, EventName.ERROR_RETRY_CLICK) to EventClassInfo("f10103b2-c360-48a2-912f-9aebf01d3f6a", 1),
        EventClass(EventType.EXTAUTH, EventName.COMEBACK) to EventClassInfo("ec53a8c5-7558-44bc-8d58-b73968c77b81", 1),
        EventClass(EventType.EXTAUTH, EventName.GET_USER_ID_SUCCESS) to EventClassInfo("04af4e78-f4d0-44b2-962b-68b8ba547b2b", 1),
        EventClass(EventType.EXTAUTH, EventName.GET_USER_ID_FAILED) to EventClassInfo("3b55bbbe-cba4-4007-9278-0869c4558ffb", 1),
        EventClass(EventType.EXTAUTH, EventName.WAITING_AUTH_TO_ZENVITEC) to EventClassInfo("fd206232-dce1-4a02-aa34-f31c0cacd199", 1),
        EventClass(EventType.EXTAUTH, EventName.SUCCESS) to EventClassInfo("0387e2e9-ae3e-4103-a985-16904b5e3db7", 1),
        EventClass(EventType.EXTAUTH, EventName.CLOSE) to EventClassInfo("235b4378-e053-4760-a54a-8dfdb66e0159", 1),
    ).withDefault { null }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ): Map<String, Any>? {
        // Builds a new map, so the caller's map is never mutated. Caller keys keep their order and
        // the class keys are appended after them. A caller-supplied event_class_id or
        // event_class_version is overwritten here.
        val newAttributes = LinkedHashMap<String, Any>()
        if (attributes != null) {
            newAttributes.putAll(attributes)
        }

        eventClassInfos[EventClass(eventType, eventName)]?.let {
            newAttributes["event_class_id"] = it.uuid
            newAttributes["event_class_version"] = it.version
        }

        // Returns null rather than an empty map. This can only happen when the caller passes no
        // attributes and the pair has no table entry.
        return if (newAttributes.isEmpty()) null else newAttributes
    }

    fun trackEvent(
        unitId: String,
        eventType: EventType,
        eventName: EventName,
    ) {
        // Convenience overload for events with no extra attributes.
        trackEvent(unitId, eventType, eventName, null)
    }

    fun trackEvent(
        unitId: String,
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ) {
        // unitId is passed through unchanged. Type and name go out as their lowercase strings.
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attributes))
    }
}
