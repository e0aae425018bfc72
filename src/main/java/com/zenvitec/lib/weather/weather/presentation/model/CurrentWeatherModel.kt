/*
 * Holds current conditions for display, with temperatures kept as text; every field has a default,
 * so callers may pass any subset.
 */
package com.zenvitec.lib.weather.weather.presentation.model

/**
 * The two air quality resource ids default to 0 rather than null, while iconResId stays nullable.
 */
class CurrentWeatherModel(
    val currentTemperature: String? = null,
    val minTemperature: String? = null,
    val maxTemperature: String? = null,
    val airQuality: Int? = null,
    val airQualityResId: Int = 0,
    val airQualityDescriptionResId: Int = 0,
    val precipitation: Float? = null,
    val description: String? = null,
    val iconResId: Int? = null,
)
