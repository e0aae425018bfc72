/*
 * Sends feed analytics events through BenefitBI.trackEvent, tagged with the unit id given at
 * construction. Callers choose an EventType and an EventName, and the string keys of those values
 * become the event's type and name. Every public trackEvent overload funnels into the
 * four-argument form. That form first merges an optional session id into a copy of the caller's
 * attributes, then adds the event class id and version when the type/name pair appears in the
 * fixed eventClassInfos table. The table is built once per instance and only read afterwards.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class FeedEventTracker(private val unitId: String) {
    /**
     * Lookup key for eventClassInfos. As a data class it compares both fields, so the same type
     * with a different name is a separate entry.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    /**
     * Identifier and version attached to an event under event_class_id and event_class_version.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    /**
     * Values sent as the event type. toString returns the wire key, and trackEvent sends that key
     * rather than the enum constant's name.
     */
    enum class EventType(private val key: String) {
        FEED("feed"),
        FEED_CREATE("feed_fragment_create"),
        FEED_DESTROY("feed_fragment_destroy"),
        FEED_SCROLL_DOWN("feed_scrolldown"),
        FEED_CLICK("feed_click"),
        FEED_SHOW("feed_show"),
        NATIVE_SHOW("native_show"),
        NATIVE_CLICK("native_click"),
        SHOW("show"),
        CUSTOM_SHOW("custom_show"),
        CUSTOM_CLICK("custom_click");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Values sent as the event name. Some are paired with more than one type, for example FAB with
     * both FEED_SHOW and FEED_CLICK.
     */
    enum class EventName(private val key: String) {
        SHOW("show"),
        SESSION("session"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click"),
        FIRST_OPEN("first_open"),
        STAY_DURATION("stay_duration"),
        TRIGGER_AUTO_LOADING("trigger_autoloading"),
        TAB_AD("tab_ad"),
        TAB_SHOPPING("tab_shopping"),
        ACTION_FILTER("action_filter"),
        SHOPPING_FILTER("shopping_filter"),
        SHOPPING_SORT("shopping_sort"),
        FEED_ENTRY("feed_entry"),
        LOWEST_PRICE_GUARANTEED("lowest_price_guaranteed"),
        COMPARE_PRICE("compare_price"),
        FAB("fab"),
        ROULETTE("roulette"),
        FEED_ENTRY_CUSTOM_VIEW("feed_entry_custom_view");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Attribute keys. The string form of each value is the key placed in the attributes map.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id"),
        REFERRER("referrer"),
        ENTRY_POINT("entry_point"),
        ENTRY_POINT_UNIT_ID("entry_point_unit_id"),
        ENTRY_POINT_SESSION_ID("entry_point_session_id"),
        DURATION("duration"),
        VISIBILITY("visibility"),
        OPTION("option"),
        SESSION_ID("session_id"),

        CUSTOM_ENTRY_POINT_NAME("custom_entry_point_name");
        override fun toString(): String {
            return key
        }
    }

    /**
     * Maps each known type/name pair to its class info. Pairs that are not listed, such as
     * FEED_SHOW with SHOW, get no class keys. withDefault only changes getValue; the [] lookup in
     * buildAttributes returns null for unlisted pairs either way.
     */
    private val eventClassInfos: Map<EventClass, EventClassInfo?> = mapOf(
        EventClass(EventType.FEED_DESTROY, EventName.STAY_DURATION) to
                EventClassInfo(
                    "90fb74c0-562d-4da1-ad70-8edbbdd35a00",
                    1
                ),
        EventClass(EventType.FEED_SCROLL_DOWN, EventName.TRIGGER_AUTO_LOADING) to
                EventClassInfo(
                    "eaec0a4c-d5f1-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.TAB_AD) to
                EventClassInfo(
                    "7617d71e-d5f1-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.TAB_SHOPPING) to
                EventClassInfo(
                    "7fb827ec-d5f1-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.ACTION_FILTER) to
                EventClassInfo(
                    "199ab8ee-d5f6-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_FILTER) to
                EventClassInfo(
                    "3fcdd880-d61d-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_SORT) to
                EventClassInfo(
                    "e08b6b48-d61d-11ea-87d0-0242ac130003",
                    1
                ),
        EventClass(EventType.FEED_CREATE, EventName.FIRST_OPEN) to
                EventClassInfo(
                    "9fc360ca-cb99-4ec8-96e2-d50ad8867f56",
                    1
                ),
        EventClass(EventType.FEED, EventName.SHOW) to
                EventClassInfo(
                    "6ad0ddc9-760a-4eb6-ae51-81f2738398fc",
                    1
                ),
        EventClass(EventType.FEED, EventName.SESSION) to
                EventClassInfo(
                    "6c2f740a-d0ee-4d82-94a9-80b026ab2bda",
                    1
                ),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER) to
                EventClassInfo(
                    "af2bf6aa-9956-4fb4-9b07-3954c3aa8b0b",
                    1
                ),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER_CLICK) to
                EventClassInfo(
                    "87192bed-9e86-4c65-82aa-5ccd3a05efce",
                    1
                ),
        EventClass(EventType.NATIVE_SHOW, EventName.FEED_ENTRY) to
                EventClassInfo(
                    "48fda3fe-e8be-4a34-be38-cd8557e30103",
                    1
                ),
        EventClass(EventType.NATIVE_CLICK, EventName.FEED_ENTRY) to
                EventClassInfo(
                    "7f3e1486-96ab-46cf-92b1-b55be8616468",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.LOWEST_PRICE_GUARANTEED) to
                EventClassInfo(
                    "6846bf54-3973-4dcd-8623-330e257ee892",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.COMPARE_PRICE) to
                EventClassInfo(
                    "67f3dd36-07c2-4f20-b4fd-62746af0c0d1",
                    1
                ),
        EventClass(EventType.FEED_SHOW, EventName.FAB) to
                EventClassInfo(
                    "9b13bd6f-30bc-4ede-ab7e-2ebc72324f1b",
                    1
                ),
        EventClass(EventType.FEED_CLICK, EventName.FAB) to
                EventClassInfo(
                    "39360757-2770-4a3b-9d1e-d917b3861fd1",
                    1
                ),
        EventClass(EventType.SHOW, EventName.ROULETTE) to
                EventClassInfo(
                    "407ddfe2-d080-45e1-b0db-59d0aafd7617",
                    1
                ),
        EventClass(EventType.CUSTOM_SHOW, EventName.FEED_ENTRY_CUSTOM_VIEW) to
                EventClassInfo(
                "71979a94-681f-45c4-a7b6-9d463846e451",
                1
            ),
        EventClass(EventType.CUSTOM_CLICK, EventName.FEED_ENTRY_CUSTOM_VIEW) to
                EventClassInfo(
                "cd2b76da-4daf-4849-b99a-c3ae082f9cb2",
                1
            ),
    ).withDefault { null }

    /**
     * Returns the same map instance as eventClassInfos, typed as a read-only Map.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo?>
        get() = eventClassInfos

    @JvmOverloads
    fun trackEvent(eventType: EventType, eventName: EventName, sessionId: String? = null) {
        trackEvent(eventType, eventName, null, sessionId)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
        sessionId: String?,
    ) {
        // The session id is merged before buildAttributes runs. As a result, table values replace
        // any caller entries for event_class_id and event_class_version, and a non-empty sessionId
        // replaces a caller's session_id.
        val validAttributes = withSessionId(attributes, sessionId)
        // With no attributes and no session id, FEED_CLICK/TAB_AD sends exactly event_class_id
        // plus event_class_version 1.
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, validAttributes),
        )
    }

    /**
     * Behaves like the four-argument form with no session id.
     */
    fun trackEvent(type: EventType, name: EventName, map: Map<String, Any>?) {
        trackEvent(type, name, map, null)
    }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ): Map<String, Any>? {
        // Copies into a new LinkedHashMap, so the incoming map is not modified and insertion order
        // is kept, with the class keys added last.
        val newInfo = attributes?.let {
            LinkedHashMap<String, Any>().apply {
                putAll(it)
            }
        } ?: LinkedHashMap()

        val info = eventClassInfos[EventClass(eventType, eventName)]

        info?.let {
            newInfo[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            newInfo[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // An empty map is sent as null, so an unlisted pair with no attributes and no session id
        // is tracked with null attributes.
        return if (newInfo.isEmpty()) null else newInfo
    }

    private fun withSessionId(
        attributes: Map<String, Any>?,
        sessionId: String?,
    ): MutableMap<String, Any> {
        // toMutableMap makes a copy, so adding session_id leaves the caller's map untouched. Null
        // attributes start from an empty HashMap instead.
        val newAttributes = attributes?.toMutableMap() ?: HashMap()

        // A null or empty sessionId adds no session_id entry.
        if (!sessionId.isNullOrEmpty()) {
            newAttributes[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }

        return newAttributes
    }
}
