package com.zenvitec.lib.weather.weather.data.datasource

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import io.reactivex.Single

interface WeatherDataSource {
    fun getCurrentWeather(regionCode: String?): Single<CurrentWeather>

    fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast>

    fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast>
}
