/*
 * Sends the native-to-feed overlay show and click events through BenefitBI.trackEvent, under a
 * unit id injected with the NativeUnitId qualifier. It follows the same flow as FeedEventTracker
 * but has no session id. trackEvent copies the caller's attributes, adds the class id and version
 * for the type/name pair, and sends the type and name as their string keys.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId

import javax.inject.Inject

/**
 * Built by injection; the qualifier selects which String binding becomes unitId.
 */
class NativeEventTracker @Inject constructor(
    @NativeUnitId private val unitId: String
) {
    enum class EventType(private val key: String) {
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        WITH_BASE_REWARD("with_base_reward");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    /**
     * Both EventType values are paired here with FEED_ENTRY, the only EventName, so every possible
     * pair has class info.
     */
    private val eventClassInfos = mapOf(
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_SHOW, EventName.FEED_ENTRY) to EventClassInfo("04447d7f-d0c3-469e-a1e6-2278203c7cb6", 1),
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_CLICK, EventName.FEED_ENTRY) to EventClassInfo("322e805c-8a2e-46c4-b0ae-2c6f9d18928e", 1)
    )

    val eventClassDictionary: Map<EventClass, EventClassInfo>
           get() = eventClassInfos

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        val newAttributes = buildAttributes(eventType, eventName, attributes)

        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), newAttributes)
    }

    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        // Copies into a new LinkedHashMap, so the caller's map is not modified and the class keys
        // are appended after the caller's entries.
        val newAttributes = attributes?.let {
            LinkedHashMap<String, Any>().apply {
                putAll(it)
            }
        } ?: LinkedHashMap()

        val eventClass = EventClass(eventType, eventName)
        // A table hit overwrites any caller-supplied event_class_id or event_class_version.
        val eventClassInfo = eventClassInfos[eventClass]

        eventClassInfo?.let {
            newAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            newAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // Because every enum pair is listed in the table, the result carries at least the two
        // class keys.
        return if (newAttributes.isEmpty()) null else newAttributes
    }
}
