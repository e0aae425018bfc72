package com.zenvitec.lib.weather.weather.data.datasource

import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper
import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import com.zenvitec.weather.api.WeatherServiceApi
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * Reads the weather from the weather service; the blocking calls run on the io scheduler.
 */
class WeatherDataSourceImpl @Inject constructor(
    private val weatherServiceApi: WeatherServiceApi,
    private val currentWeatherMapper: CurrentWeatherMapper,
    private val hourlyForecastMapper: HourlyForecastMapper,
    private val dailyForecastMapper: DailyForecastMapper,
    @Named("language") private val language: String,
    @Named("ioScheduler") private val scheduler: Scheduler
) : WeatherDataSource {

    override fun getCurrentWeather(regionCode: String?): Single<CurrentWeather> =
        fromCall { currentWeatherMapper.transform(weatherServiceApi.getCurrentWeather(regionCode, language)) }
            .subscribeOn(scheduler)

    override fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast> =
        fromCall {
            hourlyForecastMapper.transform(
                weatherServiceApi.getHourlyForecast(weatherForecastRequest.regionCode, language, weatherForecastRequest.maxCount)
            )
        }.subscribeOn(scheduler)

    override fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast> =
        fromCall {
            dailyForecastMapper.transform(
                weatherServiceApi.getDailyForecast(weatherForecastRequest.regionCode, language, weatherForecastRequest.maxCount)
            )
        }.subscribeOn(scheduler)

    // tryOnError drops a failure that comes after the subscriber disposed, so it does not reach
    // the global error handler.
    private fun <T : Any> fromCall(call: () -> T): Single<T> =
        Single.create<T> { e -> try { e.onSuccess(call()) } catch (t: Exception) { e.tryOnError(t) } }
}
