package com.zenvitec.lib.weather.location.data

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSourceImpl
import com.zenvitec.lib.weather.location.domain.LocationRepository
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.weather.api.WeatherServiceApi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Named

/**
 * Holds what the location screens run with: the context, the user's language and region.
 */
@Module
class LocationModule(
    private val context: Context,
    private val userInstalledLanguage: String,
    private val regionCode: String
) {
    @Provides
    fun provideContext(): Context = context

    @Provides
    @Named("language")
    fun provideLanguage(): String = userInstalledLanguage

    @Provides
    @Named("country")
    fun provideCountry(): String = regionCode

    @Provides
    fun provideWeatherServiceApi(): WeatherServiceApi = WeatherServiceApi().apply {
        apiClient.basePath = System.getProperty("com.zenvitec.lib.weather.host", "https://screen.weather-service.example")
    }

    @Provides
    fun provideSharedPreference(): SharedPreferences =
        context.getSharedPreferences("com.zenvitec.lib.weather.location", Context.MODE_PRIVATE)

    @Provides
    fun provideMainThread(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Named("ioScheduler")
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Provides
    fun provideLocationMapper(): LocationMapper = LocationMapper()
}
