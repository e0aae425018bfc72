/*
 * Implements WeatherRepository by passing each call straight to the injected WeatherDataSource and
 * returning its Single unchanged.
 */
package com.zenvitec.lib.weather.weather.data

import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource
import com.zenvitec.lib.weather.weather.domain.WeatherRepository
import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest

import io.reactivex.Single

import javax.inject.Inject

class WeatherRepositoryImpl @Inject constructor(
    private val weatherDataSource: WeatherDataSource
) : WeatherRepository {

    /**
     * A null regionCode is passed on as is, and the data source decides what it means.
     */
    override fun getCurrentWeather(regionCode: String?): Single<CurrentWeather> {
        return weatherDataSource.getCurrentWeather(regionCode)
    }

    /**
     * Hourly and daily requests share the WeatherForecastRequest type and differ only in which
     * data source method is called.
     */
    override fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast> {
        return weatherDataSource.getHourlyWeather(weatherForecastRequest)
    }

    override fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast> {
        return weatherDataSource.getDailyWeather(weatherForecastRequest)
    }
}
