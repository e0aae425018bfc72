/*
 * Converts domain weather objects into the presentation models the weather screen shows. Forecasts
 * become a model holding the source url and one item per entry, where each item's title is
 * reformatted from its date string and its description comes from temperature strings. Current
 * weather gets whole-degree temperature text plus a drawable and a description string chosen from
 * air-quality ranges. Date strings that fail to parse throw ParseException out to the caller.
 */
package com.zenvitec.lib.weather.weather.presentation.mapper

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.DailyWeather
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyWeather
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import com.zenvitec.weather.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state; each parse creates its own SimpleDateFormat instances, so no formatter is shared
 * between calls.
 */
class WeatherMapper {

    @Throws(ParseException::class)
    fun transformDailyWeatherList(weathers: List<DailyWeather>): List<WeatherForecastItemModel> {
        // Sized to the input and filled in input order; an empty list gives an empty result, and
        // one bad date aborts the whole list.
        val weatherForecastItems: MutableList<WeatherForecastItemModel> = ArrayList(weathers.size)
        for (weather: DailyWeather in weathers) {
            weatherForecastItems.add(transform(weather))
        }
        return weatherForecastItems
    }

    @Throws(ParseException::class)
    fun transformHourlyWeatherList(weathers: List<HourlyWeather>): List<WeatherForecastItemModel> {
        val weatherForecastItems: MutableList<WeatherForecastItemModel> = ArrayList(weathers.size)
        for (weather: HourlyWeather in weathers) {
            weatherForecastItems.add(transform(weather))
        }
        return weatherForecastItems
    }

    @Throws(ParseException::class)
    fun transform(dailyWeather: DailyWeather): WeatherForecastItemModel {
        // Max comes before min, so "25°" and "18°" give the description "25°/18°".
        return WeatherForecastItemModel(
            title = parseDay(dailyWeather.day),
            description = "${dailyWeather.maxTemperatureString}/${dailyWeather.minTemperatureString}",
            iconResId = dailyWeather.iconResId
        )
    }

    @Throws(ParseException::class)
    fun transform(hourlyForecast: HourlyForecast): WeatherForecastModel {
        // The url passes through unchanged while every hourly entry is converted.
        return WeatherForecastModel(
            url = hourlyForecast.url,
            items = transformHourlyWeatherList(hourlyForecast.weathers)
        )
    }

    @Throws(ParseException::class)
    fun transform(dailyForecast: DailyForecast): WeatherForecastModel {
        return WeatherForecastModel(
            url = dailyForecast.url,
            items = transformDailyWeatherList(dailyForecast.weathers)
        )
    }

    @Throws(ParseException::class)
    fun transform(hourlyWeather: HourlyWeather): WeatherForecastItemModel {
        return WeatherForecastItemModel(
            title = parseHour(hourlyWeather.dateHour),
            description = hourlyWeather.temperatureString,
            iconResId = hourlyWeather.iconResourceId
        )
    }

    fun transform(currentWeather: CurrentWeather): CurrentWeatherModel {
        // "%.0f" rounds to a whole number in the default locale, so 21.6 becomes "22°C" and the
        // min and max get only "°".
        val temperatureString: String = String.format("%.0f", currentWeather.currentTemperature) + "°C"
        val minTemperatureString: String = String.format("%.0f", currentWeather.minTemperature) + "°"
        val maxTemperatureString: String = String.format("%.0f", currentWeather.maxTemperature) + "°"

        return CurrentWeatherModel(
            currentTemperature = temperatureString,
            minTemperature = minTemperatureString,
            maxTemperature = maxTemperatureString,
            airQuality = currentWeather.airQuality,
            airQualityResId = airQualityResId(currentWeather.airQuality),
            airQualityDescriptionResId = airQualityDescriptionResId(currentWeather.airQuality),
            precipitation = currentWeather.precipitation,
            description = currentWeather.description,
            iconResId = currentWeather.iconResId
        )
    }

    @Throws(ParseException::class)
    private fun parseHour(date: String?): String {
        // A missing date gives an empty title instead of an exception.
        if (date == null) {
            return ""
        }

        // HH is a 24-hour hour and Z a numeric zone offset; the parsed instant is shown in the
        // device's time zone.
        val format: DateFormat = SimpleDateFormat(DATE_FORMAT_STR, Locale.ENGLISH)
        val dateObj: Date? = format.parse(date)
        return if (dateObj != null) {
            // "ha" prints the 12-hour hour with an English marker, so hour 14 becomes "2PM".
            val output: DateFormat = SimpleDateFormat(FORMAT_HOUR, Locale.ENGLISH)
            output.format(dateObj)
        } else {
            ""
        }
    }

    @Throws(ParseException::class)
    private fun parseDay(date: String?): String {
        if (date == null) {
            return ""
        }

        // E must be an English day name here because parsing uses Locale.ENGLISH.
        val format: DateFormat = SimpleDateFormat(DATE_FORMAT_STR_DAY, Locale.ENGLISH)
        val dateObj: Date? = format.parse(date)
        return if (dateObj != null) {
            // This output uses the default locale, so the short day name follows the device
            // language rather than English.
            SimpleDateFormat(FORMAT_DAY).format(dateObj)
        } else {
            ""
        }
    }

    private fun airQualityResId(airQuality: Int?): Int {
        // Colour bands: 45 falls in 31..50 and gives green; negative values fall to else and give
        // gray, like null.
        return when (airQuality) {
            null -> R.drawable.weather_bg_gray_circle
            in 0..30 -> R.drawable.weather_bg_blue_circle
            in 31..50 -> R.drawable.weather_bg_green_circle
            in 51..100 -> R.drawable.weather_bg_yellow_circle
            in 101..Int.MAX_VALUE -> R.drawable.weather_bg_red_circle
            else -> R.drawable.weather_bg_gray_circle
        }
    }

    private fun airQualityDescriptionResId(airQuality: Int?): Int {
        // Finer bands than the colour ones but sharing the 30, 50 and 100 boundaries; 45 gives
        // level3, and negatives map to unknown.
        return when (airQuality) {
            null -> R.string.bz_weather_air_quality_level_unknown
            in 0..15 -> R.string.bz_weather_air_quality_level0
            in 16..30 -> R.string.bz_weather_air_quality_level1
            in 31..40 -> R.string.bz_weather_air_quality_level2
            in 41..50 -> R.string.bz_weather_air_quality_level3
            in 51..75 -> R.string.bz_weather_air_quality_level4
            in 76..100 -> R.string.bz_weather_air_quality_level5
            in 101..150 -> R.string.bz_weather_air_quality_level6
            in 151..Int.MAX_VALUE -> R.string.bz_weather_air_quality_level7
            else -> R.string.bz_weather_air_quality_level_unknown
        }
    }

    companion object {
        /**
         * Input patterns must match the domain date strings exactly, or parsing throws.
         */
        private const val DATE_FORMAT_STR: String = "yyyy-MM-dd HHZ"
        private const val FORMAT_HOUR: String = "ha"

        private const val DATE_FORMAT_STR_DAY: String = "yyyy-MM-dd E Z"
        private const val FORMAT_DAY: String = "E"
    }
}
