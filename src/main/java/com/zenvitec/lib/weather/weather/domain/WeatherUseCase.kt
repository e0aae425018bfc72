/*
 * Wraps WeatherRepository calls so each result is delivered on the injected scheduler and
 * converted to a presentation model by WeatherMapper. All three fields are set by field injection
 * through WeatherComponent.inject, which must run before any method is called, or lateinit access
 * throws.
 */
package com.zenvitec.lib.weather.weather.domain

import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class WeatherUseCase{
    @Inject
    internal lateinit var repository: WeatherRepository
    @Inject
    internal lateinit var mainThread: Scheduler
    @Inject
    internal lateinit var weatherMapper: WeatherMapper

    fun getCurrentWeather(regionCode: String): Single<CurrentWeatherModel> {
        // observeOn comes before map, so weatherMapper.transform runs on mainThread rather than on
        // the thread the repository emits on.
        return repository.getCurrentWeather(regionCode)
                .observeOn(mainThread)
                .map { weatherMapper.transform(it) }
    }

    /**
     * maxCount defaults to 0 and is passed unchanged in WeatherForecastRequest; how 0 is treated
     * is up to the repository.
     */
    fun getHourlyWeather(regionCode: String, maxCount: Int = 0): Single<WeatherForecastModel> {
        return repository.getHourlyWeather(WeatherForecastRequest(regionCode, maxCount))
                .observeOn(mainThread)
                .map { weatherMapper.transform(it) }
    }

    fun getDailyWeather(regionCode: String, maxCount: Int = 0): Single<WeatherForecastModel> {
        return repository.getDailyWeather(WeatherForecastRequest(regionCode, maxCount))
                .observeOn(mainThread)
                .map { weatherMapper.transform(it) }
    }
}
