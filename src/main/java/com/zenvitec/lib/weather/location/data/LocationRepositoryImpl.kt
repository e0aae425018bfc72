package com.zenvitec.lib.weather.location.data

import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource
import com.zenvitec.lib.weather.location.domain.LocationRepository
import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class LocationRepositoryImpl @Inject constructor(
    private val locationDataSource: LocationDataSource
) : LocationRepository {
    override fun getSavedLocations(): Single<List<Location>> = locationDataSource.getSavedLocations()

    override fun addLocation(location: Location): Completable = locationDataSource.addLocation(location)

    override fun removeLocation(location: Location): Completable = locationDataSource.removeLocation(location)

    override fun searchLocation(query: String): Single<List<Location>> = locationDataSource.searchLocation(query)

    override fun getCity(latitude: String, longitude: String): Single<Location> =
        locationDataSource.getCity(latitude, longitude)

    override fun getSelectedLocation(): Maybe<Location> = locationDataSource.getSelectedLocation()

    override fun selectLocation(location: Location): Completable = locationDataSource.selectLocation(location)
}
