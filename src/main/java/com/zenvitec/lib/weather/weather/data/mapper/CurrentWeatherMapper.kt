package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.weather.model.V1CurrentWeather

class CurrentWeatherMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(weather: V1CurrentWeather): CurrentWeather = CurrentWeather(
        currentTemperature = weather.temperature,
        minTemperature = weather.minTemperature,
        maxTemperature = weather.maxTemperature,
        airQuality = weather.airQuality,
        precipitation = weather.precipitation,
        description = weather.description,
        iconResId = weatherTypeDrawableMapper.transform(weather.weatherType)
    )
}
