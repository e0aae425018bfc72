/*
 * Passes each call through to LocationRepository and moves its result onto the injected mainThread
 * scheduler. Domain Location values are turned into LocationModel through LocationMapper, while
 * the Completable calls only shift where completion is signalled. The fields are filled by
 * LocationComponent.inject, which must run before any method here is called.
 */
package com.zenvitec.lib.weather.location.domain

import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

internal class LocationUseCase {

    /**
     * lateinit, so reading any of these fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var repository: LocationRepository
    @Inject
    internal lateinit var mainThread: Scheduler
    @Inject
    internal lateinit var locationMapper: LocationMapper

    /**
     * Here map runs before observeOn, so the mapping runs on the repository's emitting thread and
     * only the result is delivered on mainThread.
     */
    fun getCity(latitude: String, longitude: String): Single<LocationModel> = repository
            .getCity(latitude, longitude)
            .map { locationMapper.transform(it) }
            .observeOn(mainThread)

    /**
     * observeOn comes before map here, so both the list mapping and delivery run on mainThread,
     * unlike getCity.
     */
    fun getSavedLocations() = repository.getSavedLocations()
        .observeOn(mainThread)
        .map { list -> list.map { locationMapper.transform(it) } }

    /**
     * A Completable carries no value, so observeOn only moves the completion or error signal.
     */
    fun addLocation(location: Location) = repository.addLocation(location)
        .observeOn(mainThread)

    fun removeLocation(location: Location) = repository.removeLocation(location)
        .observeOn(mainThread)

    fun searchLocations(query: String) = repository.searchLocation(query)
        .observeOn(mainThread)
        .map { list -> list.map { locationMapper.transform(it) } }

    fun getSelectedLocation(): Maybe<LocationModel> = repository.getSelectedLocation()
        .observeOn(mainThread)
        .map { locationMapper.transform(it) }

    fun selectLocation(location: Location): Completable = repository.selectLocation(location)
            .observeOn(mainThread)

}
