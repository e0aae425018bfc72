package com.zenvitec.lib.weather.location.data.datasource

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvitec.lib.weather.location.domain.model.Location
import javax.inject.Inject

class LocationStorageImpl @Inject constructor(
    private val preferences: SharedPreferences
) : LocationStorage {
    private val gson = Gson()

    override fun getLocations(): List<Location> {
        val json = preferences.getString(KEY_LOCATIONS, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<Location>>() {}.type)
    }

    override fun saveLocations(locations: List<Location>) {
        preferences.edit().putString(KEY_LOCATIONS, gson.toJson(locations)).apply()
    }

    override fun getSelectedLocation(): Location? =
        preferences.getString(KEY_SELECTED, null)?.let { gson.fromJson(it, Location::class.java) }

    override fun saveSelectedLocation(location: Location?) {
        preferences.edit().putString(KEY_SELECTED, location?.let { gson.toJson(it) }).apply()
    }

    companion object {
        private const val KEY_LOCATIONS = "saved_locations"
        private const val KEY_SELECTED = "selected_location"
    }
}
