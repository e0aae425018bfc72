/*
 * Carries regionCode and maxCount from WeatherUseCase to the repository's forecast calls.
 */
package com.zenvitec.lib.weather.weather.domain.model

data class WeatherForecastRequest(val regionCode: String, val maxCount: Int = 0)
