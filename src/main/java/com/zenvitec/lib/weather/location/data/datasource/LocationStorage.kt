package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.weather.location.domain.model.Location

/**
 * The user's saved places and the one the weather is shown for.
 */
interface LocationStorage {
    fun getLocations(): List<Location>

    fun saveLocations(locations: List<Location>)

    fun getSelectedLocation(): Location?

    fun saveSelectedLocation(location: Location?)
}
