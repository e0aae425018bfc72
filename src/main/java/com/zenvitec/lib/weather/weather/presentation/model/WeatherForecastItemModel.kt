/*
 * One forecast entry: nullable title, description and icon id, compared by value as a data class.
 */
package com.zenvitec.lib.weather.weather.presentation.model

data class WeatherForecastItemModel(
    val title: String?, val description: String?, val iconResId: Int?
)
