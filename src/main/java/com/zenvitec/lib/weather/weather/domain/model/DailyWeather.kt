/*
 * Per-day forecast entry whose temperatures stay private and are exposed only as rounded strings
 * with a degree sign.
 */
package com.zenvitec.lib.weather.weather.domain.model

class DailyWeather(private val minTemperature: Float? = null, private val maxTemperature: Float? = null, val airQuality: Int? = null, val day: String? = null, val iconResId: Int? = null) {

    /**
     * Formats with no decimals, e.g. 21.6 gives "22°"; a null temperature gives "null°".
     */
    val minTemperatureString: String
        get() = String.format("%.0f", minTemperature) + '\u00B0'

    val maxTemperatureString: String
        get() = String.format("%.0f", maxTemperature) + '\u00B0'
}
