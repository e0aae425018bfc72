package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyWeather
import com.zenvitec.weather.model.V1HourlyForecast

class HourlyForecastMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(forecast: V1HourlyForecast): HourlyForecast = HourlyForecast(
        forecast.url,
        (forecast.forecasts ?: emptyList()).map {
            HourlyWeather(it.temperature, it.dateHour, weatherTypeDrawableMapper.transform(it.weatherType))
        }
    )
}
