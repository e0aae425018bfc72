/*
 * Contract for saved, searched and selected locations plus a lookup by coordinates, with every
 * result delivered as a one-shot RxJava Single, Maybe or Completable.
 */
package com.zenvitec.lib.weather.location.domain

import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface LocationRepository {
    fun getSavedLocations(): Single<List<Location>>

    fun addLocation(location: Location): Completable

    fun removeLocation(location: Location): Completable

    fun searchLocation(query: String): Single<List<Location>>

    fun getCity(latitude: String, longitude: String): Single<Location>

    /**
     * As a Maybe this can complete with no value, so callers must handle the case where nothing is
     * selected.
     */
    fun getSelectedLocation(): Maybe<Location>

    fun selectLocation(location: Location): Completable
}
