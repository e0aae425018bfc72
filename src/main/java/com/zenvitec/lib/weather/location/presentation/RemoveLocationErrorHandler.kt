/*
 * Logs a failure from removing a location and turns it into a completed Completable, so the stream
 * that uses it ends normally.
 */
package com.zenvitec.lib.weather.location.presentation

import android.util.Log

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object RemoveLocationErrorHandler : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): Completable {
        Log.e("SavedLocationsFragment", "error during select location", error)
        return Completable.complete()
    }
}
