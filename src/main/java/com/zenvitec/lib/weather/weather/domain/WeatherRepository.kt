/*
 * Contract for fetching current, hourly and daily weather as RxJava Singles, which WeatherUseCase
 * calls and maps to presentation models.
 */
package com.zenvitec.lib.weather.weather.domain

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import io.reactivex.Single

interface WeatherRepository{
    /**
     * regionCode is nullable here, though WeatherUseCase always passes a non-null String.
     */
    fun getCurrentWeather(regionCode: String?): Single<CurrentWeather>
    fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast>
    fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast>
}
