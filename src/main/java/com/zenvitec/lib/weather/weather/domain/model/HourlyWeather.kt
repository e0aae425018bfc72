/*
 * Per-hour forecast entry whose private temperature is read only through temperatureString,
 * rounded to whole degrees.
 */
package com.zenvitec.lib.weather.weather.domain.model

class HourlyWeather(private val temperature: Float? = null, val dateHour: String? = null, val iconResourceId: Int? = null) {

    val temperatureString : String
        get() = String.format("%.0f", temperature) + '\u00B0'
}
