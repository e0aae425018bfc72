/*
 * Converts between domain Location and LocationModel, packing name and region into one
 * underscore-joined string.
 */
package com.zenvitec.lib.weather.location.presentation.mapper

import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.model.LocationModel

class LocationMapper {

    fun transform(location: Location): LocationModel {
        // The split stops at the first underscore, so "Paris_Ile_X" gives name "Paris" and region
        // "Ile_X".
        val splitted = location.name.split("_".toPattern(), 2)
        return if (splitted.size < 2) {
            LocationModel(location.code, splitted[0])
        } else {
            LocationModel(location.code, splitted[0], splitted[1])
        }
    }

    fun transform(locationModel: LocationModel): Location {
        // An empty region gives "Paris_", which splits back to "Paris" and "".
        return Location("${locationModel.name}_${locationModel.region}", locationModel.code)
    }
}
