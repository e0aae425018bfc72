/*
 * Handles taps on the hourly button by selecting it and clearing the daily button, then showing
 * hourly forecasts for the fragment's selected location. The first successful request stores its
 * items in hourlyWeatherItems and sets moreLink, and later taps redisplay those items without
 * another request.
 */
package com.zenvitec.lib.weather.weather.presentation

import android.view.View
import android.widget.TextView
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import com.zenvitec.weather.R

/**
 * The class to serve as a callback of hourlyWeatherButton.
 */
internal class ShowHourlyWeatherClickListener(private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.view!!.findViewById<TextView>(R.id.hourlyWeatherButton).isSelected = true
        fragment.view!!.findViewById<TextView>(R.id.dailyWeatherButton).isSelected = false
        // Without a chosen location only the button states change.
        if (fragment.selectedLocation == null) {
            return
        }

        // Only a null list triggers a request, so an empty cached result is shown as is.
        if (fragment.hourlyWeatherItems == null) {
            fragment.weatherUseCase.getHourlyWeather(
                fragment.selectedLocation!!.code,
                fragment.forecastsMaxCount
            )
                .doOnSuccess { model ->
                    fragment.moreLink = model.url
                    fragment.hourlyWeatherItems = model.items
                    fragment.updateForecasts(model.items)
                }
                .onErrorReturn {
                    // On error the list is emptied and a blank model ends the stream quietly;
                    // hourlyWeatherItems remains null, so tapping again repeats the request.
                    fragment.updateForecasts(ArrayList())
                    WeatherForecastModel()
                }
                .subscribe()
        } else {
            fragment.updateForecasts(fragment.hourlyWeatherItems)
        }
    }
}
