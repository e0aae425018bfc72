/*
 * Hourly forecast result: an optional url and HourlyWeather entries, empty by default.
 */
package com.zenvitec.lib.weather.weather.domain.model

class HourlyForecast(val url: String?, val weathers: List<HourlyWeather> = ArrayList())
