/*
 * Sends push and notification analytics events to BenefitBI, adding a class id and version to an
 * event's attributes when its type and name pair is in a fixed table. Callers pass a type, a name
 * and optional attributes to trackEvent. Those attributes are copied, extended from
 * eventClassDictionary and forwarded, with each enum sent as its lowercase key. No state changes
 * between calls, so calls need no order.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.buzzad.benefit.BenefitBI

internal class PushEventTracker {
    /**
     * Keyed by the type and name pair; pairs not listed, such as any with CTA, get no class
     * attributes.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.NOTIFICATION_CLICK, EventName.NOTIFICATION) to EventClassInfo(
            "e2ff3ee8-f626-4149-ab54-89a14f0a3683",
            1,
        ),
        EventClass(EventType.APP, EventName.SETTING_STARTED) to EventClassInfo(
            "420b8b1e-1b35-4eb4-911a-b5d7addcb9e5",
            1
        ),
        EventClass(EventType.APP, EventName.ENABLED) to EventClassInfo(
            "4ef4a1d0-65c2-4c8a-8af0-bb3bcf6872fc",
            1
        ),
        EventClass(EventType.PUSH_NOTIFY, EventName.FEED_ENTRY) to EventClassInfo(
            "1a0f14a6-3762-4545-88fe-ad6e9a459ad8",
            1
        ),
        EventClass(EventType.PUSH_CLICK, EventName.FEED_ENTRY) to EventClassInfo(
            "5c8e3fde-0128-4a12-bc51-759350a212c7",
            1
        ),
        EventClass(EventType.PUSH_SERVICE_NOTI_CLICK, EventName.FEED_ENTRY) to EventClassInfo(
            "f0f7c473-1e13-471d-b5e3-5c38f6726575",
            1
        ),
    )

    private fun buildEventAttributes(
        eventType: EventType,
        eventName: EventName,
        eventAttrs: Map<String, Any?>?
    ): Map<String, Any?>? {
        // Caller keys go in first, so class keys written after them replace any caller values
        // under the same names.
        val attributes = linkedMapOf<String, Any?>()
        eventAttrs?.let { attributes.putAll(it) }

        eventClassDictionary[EventClass(eventType, eventName)]?.let { eventClassInfo ->
            attributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
            attributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
        }
        // An empty map becomes null; for example, APP with CTA and no attributes yields null.
        return if (attributes.isEmpty()) null else attributes
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName
    ) = trackEvent(eventType, eventName, null)

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        eventAttrs: Map<String, Any?>?
    ) {
        // The first argument is always an empty string; type and name go as keys such as
        // "push_click".
        BenefitBI.trackEvent(
            "", eventType.toString(), eventName.toString(),
            buildEventAttributes(eventType, eventName, eventAttrs)
        )
    }

    enum class EventType(private val key: String) {
        NOTIFICATION_CLICK("notification_click"),
        APP("app"),
        PUSH_NOTIFY("push_notify"),
        PUSH_CLICK("push_click"),
        PUSH_SERVICE_NOTI_CLICK("push_service_noti_click");

        override fun toString() = key
    }

    enum class EventName(private val key: String) {
        NOTIFICATION("notification"),
        CTA("cta"),
        SETTING_STARTED("setting_started"),
        ENABLED("enabled"),
        FEED_ENTRY("feed_entry");

        override fun toString() = key
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString() = key
    }

    /**
     * Value equality lets a freshly built pair find its dictionary entry.
     */
    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)
}
