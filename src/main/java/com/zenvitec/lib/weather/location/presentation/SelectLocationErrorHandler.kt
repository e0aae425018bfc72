/*
 * Logs a failure from selecting a location and completes instead, so the caller's chain goes on
 * without an error.
 */
package com.zenvitec.lib.weather.location.presentation

import android.util.Log

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object SelectLocationErrorHandler : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): Completable {
        Log.e("SavedLocationsFragment", "error during select location", error)
        return Completable.complete()
    }
}
