package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.weather.R
import com.zenvitec.weather.model.V1WeatherType

/**
 * The icon of a weather type, by group: sun, clouds, rain, snow, storm, clear night, or other.
 */
class WeatherTypeDrawableMapper {
    fun transform(weatherType: V1WeatherType?): Int = when (weatherType) {
        V1WeatherType.SUNNY, V1WeatherType.MOSTLY_SUNNY, V1WeatherType.PARTLY_SUNNY,
        V1WeatherType.HAZY_SUNSHINE, V1WeatherType.HOT -> R.drawable.weather_ic_sunny
        V1WeatherType.INTERMITTENT_CLOUDS, V1WeatherType.MOSTLY_CLOUDY, V1WeatherType.CLOUDY,
        V1WeatherType.DREARY_OVERCAST, V1WeatherType.PARTLY_CLOUDY, V1WeatherType.INTERMITTENT_CLOUDS_NIGHT,
        V1WeatherType.MOSTLY_CLOUDY_NIGHT -> R.drawable.weather_ic_cloudy
        V1WeatherType.SHOWERS, V1WeatherType.MOSTLY_CLOUDY_W_SHOWERS, V1WeatherType.PARTLY_SUNNY_W_SHOWERS,
        V1WeatherType.RAIN, V1WeatherType.FREEZING_RAIN, V1WeatherType.PARTLY_CLOUDY_W_SHOWERS,
        V1WeatherType.MOSTLY_CLOUDY_W_SHOWERS_NIGHT -> R.drawable.weather_ic_rain
        V1WeatherType.FLURRIES, V1WeatherType.MOSTLY_CLOUDY_W_FLURRIES, V1WeatherType.PARTLY_SUNNY_W_FLURRIES,
        V1WeatherType.SNOW, V1WeatherType.MOSTLY_CLOUDY_W_SNOW, V1WeatherType.ICE, V1WeatherType.SLEET,
        V1WeatherType.RAIN_AND_SNOW, V1WeatherType.COLD, V1WeatherType.MOSTLY_CLOUDY_W_FLURRIES_NIGHT,
        V1WeatherType.MOSTLY_CLOUDY_W_SNOW_NIGHT -> R.drawable.weather_ic_snow
        V1WeatherType.T_STORMS, V1WeatherType.MOSTLY_CLOUDY_W_T_STORMS, V1WeatherType.PARTLY_SUNNY_W_T_STORMS,
        V1WeatherType.PARTLY_CLOUDY_W_T_STORMS, V1WeatherType.MOSTLY_CLOUDY_W_T_STORMS_NIGHT -> R.drawable.weather_ic_storm
        V1WeatherType.CLEAR, V1WeatherType.MOSTLY_CLEAR, V1WeatherType.HAZY_MOONLIGHT -> R.drawable.weather_ic_night
        else -> R.drawable.weather_ic_other
    }
}
