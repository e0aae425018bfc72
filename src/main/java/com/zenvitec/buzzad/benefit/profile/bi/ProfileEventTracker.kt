/*
 * Sends profile-screen analytics events through BenefitBI under one unit id. The enums become wire
 * strings through toString, and each send looks up the (type, name) pair in a fixed table to add
 * an event class id and version to the attribute map.
 */
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.buzzad.benefit.BenefitBI

import kotlin.collections.withDefault

class ProfileEventTracker(private val unitId: String) {
    enum class EventType(private val key: String) {
        PROFILE("profile");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Keys and values for callers building the attribute map; toString gives the plain string, so
     * REASON and GENDER yield "reason" and "gender".
     */
    enum class EventAttributesKey(private val key: String) {
        REASON("reason");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesReasonValue(private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)

    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Holds an entry for all six EventName values under PROFILE, the only EventType, so every
     * current pair is found; the [] lookup below gives null for an absent key.
     */
    private val eventClassInfoMap = mapOf(
        EventClass(EventType.PROFILE, EventName.SHOW) to EventClassInfo(
            uuid = "e291d456-64d0-4be4-a612-2e5fdddb3039",
            version = 1
        ),
        EventClass(EventType.PROFILE, EventName.SKIP) to EventClassInfo(
            uuid = "05dbb7ae-bc37-42b6-ae83-9ce436263eb6",
            version = 1
        ),
        EventClass(EventType.PROFILE, EventName.CLOSE) to EventClassInfo(
            uuid = "fc80513b-45f1-4192-9097-7ee4cc1380fd",
            version = 1
        ),
        EventClass(EventType.PROFILE, EventName.TRY_SUBMIT) to EventClassInfo(
            uuid = "b98f0fdc-81d8-41e8-963c-28e4d6f3fee3",
            version = 1
        ),
        EventClass(EventType.PROFILE, EventName.SUBMIT_SUCCESS) to EventClassInfo(
            uuid = "a175afac-ba5a-4216-a140-9064712c42a9",
            version = 1
        ),
        EventClass(EventType.PROFILE, EventName.SUBMIT_FAILED) to EventClassInfo(
            uuid = "1a84d003-dd0e-45e5-a21b-11e7eeb118eb",
            version = 1
        )
    ).withDefault { null }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ): Map<String, Any?>? {
        // Caller attributes go in first, so event_class_id and event_class_version written after
        // them replace any caller keys of the same name; e.g. (PROFILE, SHOW) with null attributes
        // gives a two-entry map with version 1.
        return mutableMapOf<String, Any?>().apply {
            attributes?.let { this.putAll(it) }
            val eventClassInfo = eventClassInfoMap[EventClass(eventType, eventName)]
            // Skipped for a pair missing from the table; if caller attributes were also null,
            // takeIf then turns the empty map into null.
            if (eventClassInfo != null) {
                put("event_class_id", eventClassInfo.uuid)
                put("event_class_version", eventClassInfo.version)
            }
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Same as the three-argument form with no caller attributes, so only the event class entries
     * are sent.
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName
    ) = trackEvent(eventType, eventName, null)

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ) = BenefitBI.trackEvent(
        unitId = unitId,
        eventType = eventType.toString(),
        eventName = eventName.toString(),
        attributes = buildAttributes(eventType, eventName, attributes)
    )
}
