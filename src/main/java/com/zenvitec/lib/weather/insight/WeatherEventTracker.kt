package com.zenvitec.lib.weather.insight

/**
 * Told what the user does on the weather screen; the host app sets one on WeatherFragment.
 */
interface WeatherEventTracker {
    enum class EventType { OPEN, CLICK_SEE_MORE, CLICK_CHANGE_LOCATION }

    fun trackEvent(eventType: EventType)
}
