/*
 * Sends a simple event by turning its params into a map with ParamsBuilder and posting that map
 * through EventHttpClient on the IO scheduler. The HTTP response is then mapped to completion or
 * to an error.
 */
package com.zenvitec.buzzscreen.sdk.tracker.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

class EventDataSourceRetrofit @Inject constructor(
    private val eventHttpClient: EventHttpClient,
    private val paramsBuilder: ParamsBuilder
) : EventDataSource {

    override fun sendSimpleEvent(sendSimpleEventParams: SendSimpleEventParams): Completable {
        val eventParamsMap = paramsBuilder.build(sendSimpleEventParams)
        return eventHttpClient.sendSimpleEvent(eventParamsMap)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable(ResponseChecker)
    }

    private object ResponseChecker : Function<Response<Void>, CompletableSource> {
        override fun apply(responseRaw: Response<Void>): CompletableSource {
            if (!responseRaw.isSuccessful) {
                // An exception thrown inside the flatMapCompletable mapper reaches subscribers as
                // onError rather than escaping.
                throw Exception(responseRaw.message())
            }
            return Completable.complete()
        }
    }
}
