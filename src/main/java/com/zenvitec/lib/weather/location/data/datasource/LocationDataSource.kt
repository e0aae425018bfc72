package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface LocationDataSource {
    fun getSavedLocations(): Single<List<Location>>

    fun addLocation(location: Location): Completable

    fun removeLocation(location: Location): Completable

    fun searchLocation(query: String): Single<List<Location>>

    fun getCity(latitude: String, longitude: String): Single<Location>

    fun getSelectedLocation(): Maybe<Location>

    fun selectLocation(location: Location): Completable
}
