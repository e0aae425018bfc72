package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.weather.api.WeatherServiceApi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * Saved places live in the storage; searches and the place at a position come from the weather
 * service. Adding a place twice keeps one; removing the selected place clears the selection.
 */
class LocationDataSourceImpl @Inject constructor(
    private val locationStorage: LocationStorage,
    private val weatherServiceApi: WeatherServiceApi,
    @Named("language") private val lang: String,
    @Named("country") private val country: String,
    @Named("ioScheduler") private val scheduler: Scheduler
) : LocationDataSource {

    override fun getSavedLocations(): Single<List<Location>> =
        Single.fromCallable { locationStorage.getLocations() }.subscribeOn(scheduler)

    override fun addLocation(location: Location): Completable = Completable.fromAction {
        val locations = locationStorage.getLocations()
        if (locations.none { it.code == location.code }) {
            locationStorage.saveLocations(locations + location)
        }
    }.subscribeOn(scheduler)

    override fun removeLocation(location: Location): Completable = Completable.fromAction {
        locationStorage.saveLocations(locationStorage.getLocations().filter { it.code != location.code })
        if (locationStorage.getSelectedLocation()?.code == location.code) {
            locationStorage.saveSelectedLocation(null)
        }
    }.subscribeOn(scheduler)

    override fun searchLocation(query: String): Single<List<Location>> = fromCall {
        weatherServiceApi.searchLocations(query, lang, country).locations.map { Location(it.name, it.code) }
    }.subscribeOn(scheduler)

    override fun getCity(latitude: String, longitude: String): Single<Location> = fromCall {
        weatherServiceApi.getCity(latitude, longitude, lang).let { Location(it.name, it.code) }
    }.subscribeOn(scheduler)

    override fun getSelectedLocation(): Maybe<Location> =
        Maybe.fromCallable<Location> { locationStorage.getSelectedLocation() }.subscribeOn(scheduler)

    override fun selectLocation(location: Location): Completable = Completable.fromAction {
        locationStorage.saveSelectedLocation(location)
    }.subscribeOn(scheduler)

    // tryOnError drops a failure that comes after the subscriber disposed, so it does not reach
    // the global error handler.
    private fun <T : Any> fromCall(call: () -> T): Single<T> =
        Single.create<T> { e -> try { e.onSuccess(call()) } catch (t: Exception) { e.tryOnError(t) } }
}
