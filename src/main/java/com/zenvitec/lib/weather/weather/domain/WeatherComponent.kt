/*
 * Dagger component built from WeatherModule that fills the injected fields of a WeatherUseCase
 * instance.
 */
package com.zenvitec.lib.weather.weather.domain

import com.zenvitec.lib.weather.weather.data.WeatherModule
import dagger.Component

@Component(modules = arrayOf(WeatherModule::class))
interface WeatherComponent {
    fun inject(weatherUseCase : WeatherUseCase)
}
