/*
 * Sends interstitial BI events for one ad unit through BenefitBI.trackEvent. Event types and names
 * are enums whose toString returns the string key that gets sent. A fixed dictionary maps certain
 * type-and-name pairs to an event class id and version, which are added to the event attributes.
 * The two-argument trackEvent passes null attributes to the three-argument one. Every call builds
 * its attributes through buildEventAttributes before sending.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class InterstitialEventTracker(private val unitId: String) {
    /**
     * trackEvent sends toString, so the key, not the constant name, is what the BI call receives;
     * the other two enums work the same way.
     */
    enum class EventType(private val key: String) {
        PAGE_VIEW("page_view"),
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        INTERSTITIAL("interstitial"),
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String {
            return key
        }
    }

    /**
     * EventClass
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    /**
     * The identifier and version attached to every event of one EventClass that has a dictionary
     * entry.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * EventClass Dictionary
     *
     * EventType + EventName -> EventClass
     * EventClass -> (uuid, version)
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> =
        mapOf(
            EventClass(
                EventType.INTERSTITIAL_SHOW,
                EventName.FEED_ENTRY
            ) to EventClassInfo(
                "20c495dc-e9bb-428c-888c-80a836f94797",
                1
            ),
            EventClass(
                EventType.INTERSTITIAL_CLICK,
                EventName.FEED_ENTRY
            ) to EventClassInfo(
                "46230a10-a768-4cec-a944-f41a093b38de",
                1
            )
        )

    /**
     * Merges the given attributes with the EventClass id and version, or returns null when empty
     */
    private fun buildEventAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ): Map<String, Any>? {
        /**
         * The caller's map is copied into a new map and is not modified. For example,
         * INTERSTITIAL_CLICK with FEED_ENTRY and no attributes yields event_class_id and
         * event_class_version 1. PAGE_VIEW with INTERSTITIAL and no attributes has no entry, so
         * the map stays empty and null is returned.
         */
        val combined = mutableMapOf<String, Any>()

        // Add original attributes
        attributes?.let { combined.putAll(it) }

        // Add EventClassId information
        val eventClass = EventClass(eventType, eventName)
        val eventClassInfo = eventClassDictionary[eventClass]

        /**
         * These entries are written after the caller's attributes, so they replace any caller
         * values under event_class_id or event_class_version.
         */
        eventClassInfo?.let { info ->
            combined[EventAttributeKey.EVENT_CLASS_ID.toString()] = info.uuid
            combined[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = info.version
        }

        return combined.ifEmpty { null }
    }

    /**
     * Track Events
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName
    ) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ) {
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildEventAttributes(eventType, eventName, attributes)
        )
    }
}
