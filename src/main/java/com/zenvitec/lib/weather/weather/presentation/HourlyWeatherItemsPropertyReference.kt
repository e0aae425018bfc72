/*
 * Exposes the fragment's hourlyWeatherItems as a bound, mutable Kotlin property reference. get and
 * set cast the stored receiver back to WeatherFragment and read or assign the property directly,
 * while name, owner and signature describe that same property for reflection.
 */
package com.zenvitec.lib.weather.weather.presentation

import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HourlyWeatherItemsPropertyReference(fragment: WeatherFragment) :
    MutablePropertyReference0(
        fragment
    ) {
    /**
     * Reading this before the fragment has assigned the list throws, because the property is
     * lateinit.
     */
    override fun get(): Any {
        return (receiver as WeatherFragment).hourlyWeatherItems
    }

    override fun set(value: Any?) {
        (receiver as WeatherFragment).hourlyWeatherItems = value as List<WeatherForecastItemModel>
    }

    override val name: String
        get() = "hourlyWeatherItems"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            WeatherFragment::class.java
        )
    }

    override fun getSignature(): String {
        return "getHourlyWeatherItems()Ljava/util/List;"
    }
}
