/*
 * Logs a failure from a location search and replaces it with an empty result list, so the search
 * Single succeeds and does not emit an error.
 */
package com.zenvitec.lib.weather.location.presentation

import android.util.Log

import com.zenvitec.lib.weather.location.presentation.model.LocationModel

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import java.util.ArrayList

internal object SearchLocationsErrorHandler :
    Function<Throwable, SingleSource<out List<LocationModel>>> {

    override fun apply(error: Throwable): Single<ArrayList<LocationModel>> {
        Log.e("SavedLocationsFragment", "error during searching locations", error)
        // Downstream code receives an empty list, so an error looks the same as a search with no
        // matches.
        return Single.just(ArrayList())
    }
}
