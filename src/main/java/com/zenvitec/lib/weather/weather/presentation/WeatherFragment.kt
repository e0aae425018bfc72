/*
 * Shows a weather dialog whose data flows from a location to a weather fetch to the views.
 * onCreate reads the coordinates from the arguments and injects both use cases. onResume first
 * tries the saved location, and if there is none it resolves a city from the coordinates.
 * updateLocation then stores the location, shows its name and calls fetchWeather. That call binds
 * the current conditions and refills weatherForecastItemModels, the list the RecyclerView adapter
 * reads. The adapter is created in onViewCreated, so it must exist before any forecast result
 * reaches updateForecasts.
 */
package com.zenvitec.lib.weather.weather.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.lib.weather.insight.WeatherEventTracker
import com.zenvitec.lib.weather.location.data.LocationModule
import com.zenvitec.lib.weather.location.domain.DaggerLocationComponent
import com.zenvitec.lib.weather.location.domain.LocationUseCase
import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.lib.weather.weather.data.WeatherModule
import com.zenvitec.lib.weather.weather.domain.DaggerWeatherComponent
import com.zenvitec.lib.weather.weather.domain.WeatherUseCase
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import com.zenvitec.weather.R

import io.reactivex.Single

import java.util.Locale

class WeatherFragment : DialogFragment() {

    /**
     * Assigned only in onViewCreated, and only when a context is attached; updateForecasts uses it
     * unguarded.
     */
    private lateinit var adapter: WeatherForecastAdapter

    /**
     * These keys are instance properties, so newInstance reads them through the new fragment
     * inside apply.
     */
    val ARG_LATITUDE = "ARG_LATITUDE"
    val ARG_LONGITUDE = "ARG_LONGITUDE"

    internal var latitude: String? = null
    internal var longitude: String? = null

    internal val locationUseCase = LocationUseCase()
    internal val weatherUseCase = WeatherUseCase()
    internal val forecastsMaxCount = 4

    /**
     * Set by updateLocation. onResume uses it to decide whether missing coordinates are an error,
     * and the location click passes its code on.
     */
    internal var selectedLocation: LocationModel? = null

    var weatherEventTracker: WeatherEventTracker? = null

    /**
     * Assigned only when an hourly forecast loads successfully; reading it earlier throws.
     */
    internal lateinit var hourlyWeatherItems: List<WeatherForecastItemModel>
    internal lateinit var dailyWeatherItems: List<WeatherForecastItemModel>

    /**
     * Handed to the adapter by reference, so updateForecasts changes its contents in place instead
     * of replacing it.
     */
    private val weatherForecastItemModels = ArrayList<WeatherForecastItemModel>()

    /**
     * Comes from the hourly forecast; while it is null the more button opens a fixed default link.
     */
    internal var moreLink: String? = null

    companion object {

        @JvmStatic
        fun newInstance(latitude: String, longitude: String) =
            WeatherFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LATITUDE, latitude)
                    putString(ARG_LONGITUDE, longitude)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, no coordinates are set and neither use case is injected.
        arguments?.let {
            longitude = it.getString(ARG_LONGITUDE)
            latitude = it.getString(ARG_LATITUDE)

            // Here `it` is the Context, not the Bundle. The application context keeps the injected
            // modules from holding this fragment's context.
            context?.let {
                DaggerWeatherComponent.builder()
                    .weatherModule(
                        WeatherModule(
                            it.applicationContext,
                            Locale.getDefault().language
                        )
                    )
                    .build()
                    .inject(weatherUseCase)

                DaggerLocationComponent.builder()
                    .locationModule(
                        LocationModule(
                            it.applicationContext,
                            Locale.getDefault().language,
                            Locale.getDefault().country
                        )
                    )
                    .build()
                    .inject(locationUseCase)
            }
        }

        // The tracker is null by default, so the OPEN event is sent only if it was assigned before
        // onCreate runs.
        weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.OPEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zenvitec_android_weather, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the weather is refetched each time. A saved location goes
        // straight to updateLocation; completing empty falls back to the coordinates.
        locationUseCase
            .getSelectedLocation()
            .doOnComplete {
                if (latitude != null && longitude != null) {
                    locationUseCase
                        .getCity(latitude!!, longitude!!)
                        .doOnSuccess { updateLocation(it) }
                        .onErrorResumeNext {
                            // The fallback only swallows a failed lookup. doOnSuccess sits above
                            // it, so this empty location never reaches updateLocation.
                            Single.just(
                                LocationModel(
                                    "",
                                    ""
                                )
                            )
                        }
                        .subscribe()
                } else if (selectedLocation == null) {
                    // Thrown only when there are no coordinates and no location has been selected
                    // in this fragment.
                    throw Exception("To use weather widget, location info must be specified")
                }
            }
            .doOnSuccess { updateLocation(it) }
            .subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lays the forecast items out in a single horizontal row.
        view.findViewById<RecyclerView>(R.id.weatherForecastList)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        context?.let {
            adapter =
                WeatherForecastAdapter(
                    weatherForecastItemModels,
                    it
                )
            view.findViewById<RecyclerView>(R.id.weatherForecastList)?.adapter = adapter
        }

        // Hourly starts selected, matching fetchWeather, which loads hourly items.
        view.findViewById<TextView>(R.id.hourlyWeatherButton).isSelected = true
        view.findViewById<TextView>(R.id.hourlyWeatherButton)?.setOnClickListener(ShowHourlyWeatherClickListener(this))

        view.findViewById<TextView>(R.id.dailyWeatherButton)?.setOnClickListener(ShowDailyWeatherClickListener(this))

        view.findViewById<TextView>(R.id.moreButton)?.setOnClickListener {
            // Falls back to the default link when no forecast has supplied one yet.
            val linkUrl = moreLink ?: "https://m.accuweather.com"

            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(linkUrl)
            )
            startActivity(intent)

            weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.CLICK_SEE_MORE)
        }

        view.findViewById<LinearLayout>(R.id.locationContainer)?.let {
            it.setOnClickListener {
                // Passes null when no location has been chosen. The new fragment replaces whatever
                // fills this view's parent container, and the back stack entry lets back return
                // here.
                val editLocationFragment = SavedLocationsFragment.newInstance(selectedLocation?.code)
                (view.parent as ViewGroup).id.let { containerId ->
                    activity?.let { activity ->
                        activity.supportFragmentManager.beginTransaction()
                            .replace(containerId, editLocationFragment)
                            .addToBackStack(null)
                            .commit()
                    }
                }

                weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.CLICK_CHANGE_LOCATION)
            }
        }
    }

    /**
     * The two requests run as independent subscriptions. Each onErrorReturn comes after its
     * doOnSuccess, so a failure leaves the views and fields as they were.
     */
    private fun fetchWeather(code: String) {
        weatherUseCase
            .getCurrentWeather(code)
            .doOnSuccess { bind(it) }
            .onErrorReturn {
                CurrentWeatherModel(
                )
            }
            .subscribe()

        weatherUseCase
            .getHourlyWeather(code, forecastsMaxCount)
            .doOnSuccess {
                // The link and list are stored before display, so the more button and the property
                // reference see the latest data.
                moreLink = it.url
                hourlyWeatherItems = it.items
                updateForecasts(it.items)
            }
            .onErrorReturn {
                WeatherForecastModel(
                )
            }
            .subscribe()
    }

    /**
     * Clearing and refilling the shared list, then notifying, redraws the whole list. Scrolling to
     * 0 starts the new data at its first item.
     */
    internal fun updateForecasts(data: List<WeatherForecastItemModel>) {
        weatherForecastItemModels.clear()
        weatherForecastItemModels.addAll(data)

        adapter.notifyDataSetChanged()

        view?.findViewById<RecyclerView>(R.id.weatherForecastList)?.scrollToPosition(0)
    }

    /**
     * Every lookup goes through view?, so a result that arrives after the view is destroyed
     * changes nothing.
     */
    private fun bind(currentWeather: CurrentWeatherModel) {
        view?.findViewById<TextView>(R.id.currentTemperature)?.text = currentWeather.currentTemperature
        // Shows the maximum before the minimum, for example 25 and 12 become "25/12".
        view?.findViewById<TextView>(R.id.highLowTemperature)?.text = "${currentWeather.maxTemperature}/${currentWeather.minTemperature}"

        val iconResId = currentWeather.iconResId
        // With no icon id, the previously shown icon stays.
        if (iconResId != null) {
            context?.let {
                val drawable = ResourcesCompat.getDrawable(it.resources, iconResId, null)
                view?.findViewById<ImageView>(R.id.weatherIcon)?.setImageDrawable(drawable)
            }
        }

        view?.findViewById<TextView>(R.id.weatherDescription)?.text = currentWeather.description
        // Both views get the same text; the air quality check below decides which one is visible.
        view?.findViewById<TextView>(R.id.weatherDescriptionAlternative)?.text = currentWeather.description

        val airQuality = currentWeather.airQuality
        // This number is overwritten by the description text when the air quality is valid; when
        // it is null, the text reads "null" but is hidden.
        view?.findViewById<TextView>(R.id.fineDust)?.text = "$airQuality"
        view?.findViewById<TextView>(R.id.rainingChance)?.text = "${currentWeather.precipitation}%"

        // A value of 0 or more counts as valid, for example 0 shows the dust container, while -1
        // or null hides it and shows the alternative description.
        if (airQuality != null && -1 < airQuality) {
            view?.findViewById<LinearLayout>(R.id.fineDustContainer)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.weatherDescriptionAlternative)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.weatherDescription)?.visibility = View.VISIBLE

            // getText turns the resource id into the localized description.
            view?.findViewById<TextView>(R.id.fineDust)?.text = getText(currentWeather.airQualityDescriptionResId)
            view?.findViewById<LinearLayout>(R.id.fineDustIndicator)?.setBackgroundResource(
                currentWeather.airQualityResId
            )
        } else {
            view?.findViewById<LinearLayout>(R.id.fineDustContainer)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.weatherDescriptionAlternative)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.weatherDescription)?.visibility = View.GONE
        }
    }

    /**
     * Reached from both branches of onResume. Every call triggers a new fetch with the location's
     * code.
     */
    internal fun updateLocation(locationModel: LocationModel) {
        this.selectedLocation = locationModel

        view?.findViewById<TextView>(R.id.location)?.text = locationModel.name

        fetchWeather(locationModel.code)
    }
}
