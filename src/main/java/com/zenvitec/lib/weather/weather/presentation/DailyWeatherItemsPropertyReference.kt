/*
 * Wraps one WeatherFragment as a readable and writable reference to its dailyWeatherItems
 * property. get and set cast the bound receiver back to WeatherFragment, and the name, owner and
 * signature members describe that property to Kotlin reflection.
 */
package com.zenvitec.lib.weather.weather.presentation

import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DailyWeatherItemsPropertyReference(fragment: WeatherFragment)
    : MutablePropertyReference0(fragment) {
    override fun get(): Any? =
        (this.receiver as WeatherFragment).dailyWeatherItems

    override fun set(value: Any?) {
        (this.receiver as WeatherFragment).dailyWeatherItems = value as List<WeatherForecastItemModel>
    }

    override val name: String
        get() = "dailyWeatherItems"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(WeatherFragment::class.java)

    /**
     * JVM getter descriptor: no arguments, returning java.util.List.
     */
    override fun getSignature(): String =
        "getDailyWeatherItems()Ljava/util/List;"
}
