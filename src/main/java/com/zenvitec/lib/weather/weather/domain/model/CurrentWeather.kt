/*
 * Holder for current weather values; every field is nullable and defaults to null.
 */
package com.zenvitec.lib.weather.weather.domain.model

class CurrentWeather(val currentTemperature: Float? = null, val minTemperature: Float? = null, val maxTemperature: Float? = null, val airQuality: Int? = null, val precipitation: Float? = null, val description: String? = null, val iconResId: Int? = null)
