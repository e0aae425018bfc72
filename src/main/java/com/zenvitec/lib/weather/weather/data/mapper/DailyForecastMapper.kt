package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.DailyWeather
import com.zenvitec.weather.model.V1DailyForecast

class DailyForecastMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(forecast: V1DailyForecast): DailyForecast = DailyForecast(
        forecast.url,
        (forecast.forecasts ?: emptyList()).map {
            DailyWeather(it.minTemperature, it.maxTemperature, it.airQuality, it.day,
                weatherTypeDrawableMapper.transform(it.weatherType))
        }
    )
}
