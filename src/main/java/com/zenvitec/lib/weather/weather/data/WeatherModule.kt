/*
 * Dagger module that supplies the weather feature's Context, API client, schedulers, language and
 * mappers, and binds data source and repository interfaces to their implementations. The
 * constructor's context and language come from whoever builds the module and are handed out
 * unchanged. None of these providers has a scope, so Dagger creates a new instance for each
 * injection.
 */
package com.zenvitec.lib.weather.weather.data

import android.content.Context

import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource
import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSourceImpl
import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.WeatherTypeDrawableMapper
import com.zenvitec.lib.weather.weather.domain.WeatherRepository
import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper
import com.zenvitec.weather.api.WeatherServiceApi

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Named

/**
 * Including the nested binding module lets a component that installs WeatherModule get the
 * interface bindings as well.
 */
@Module(includes = [WeatherModule.WeatherBindingModule::class])
class WeatherModule(private val context: Context, private val language: String) {

    @Provides
    fun provideContext(): Context = context

    @Provides
    fun provideWeatherServiceApi(): WeatherServiceApi {
        val weatherServiceApi = WeatherServiceApi()
        // A JVM system property can replace the API host, and the built-in default is used when
        // the property is not set.
        weatherServiceApi.apiClient.basePath = System.getProperty("com.zenvitec.lib.weather.host", "https://screen.weather-service.example")

        return weatherServiceApi
    }

    @Provides
    fun provideMainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    @Provides
    @Named("ioScheduler")
    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    @Provides
    @Named("language")
    fun provideLanguage(): String {
        return language
    }

    /**
     * This calls provideWeatherTypeDrawableMapper directly rather than going through Dagger, so
     * each of the three forecast mappers gets its own drawable mapper.
     */
    @Provides
    fun provideCurrentWeatherMapper(): CurrentWeatherMapper {
        return CurrentWeatherMapper(provideWeatherTypeDrawableMapper())
    }

    @Provides
    fun provideHourlyWeatherMapper(): HourlyForecastMapper {
        return HourlyForecastMapper(provideWeatherTypeDrawableMapper())
    }

    @Provides
    fun provideDailyWeatherMapper(): DailyForecastMapper {
        return DailyForecastMapper(provideWeatherTypeDrawableMapper())
    }

    @Provides
    fun provideWeatherTypeDrawableMapper(): WeatherTypeDrawableMapper {
        return WeatherTypeDrawableMapper()
    }

    @Provides
    fun provideWeatherMapper(): WeatherMapper {
        return WeatherMapper()
    }

    @Module
    abstract class WeatherBindingModule {
        @Binds
        abstract fun bindWeatherDataSource(weatherDataSourceImpl: WeatherDataSourceImpl): WeatherDataSource

        @Binds
        abstract fun bindWeatherRepository(weatherRepositoryImpl: WeatherRepositoryImpl): WeatherRepository
    }
}
