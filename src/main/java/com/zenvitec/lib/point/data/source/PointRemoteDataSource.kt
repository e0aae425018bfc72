/*
 * Fetches the point balance and the app config through the blocking PointServiceApi. Each call is
 * wrapped in a Single that runs on the IO scheduler and turns the response into a domain value.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.data.mapper.AppConfigMapper
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.api.PointServiceApi

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PointRemoteDataSource(private val pointServiceApi: PointServiceApi, authToken: String) : PointDataSource {
    /**
     * The default headers are set once, at construction, so every later call through this client
     * carries the bearer token.
     */
    init {
        with(pointServiceApi.apiClient) {
            addDefaultHeader("accept-encoding", "identity")
            addDefaultHeader("Authorization", "Bearer $authToken")
        }
    }

    override fun getBalance(): Single<Int> {
        return Single.create<Int> { emitter ->
            try {
                val response = pointServiceApi.balance
                emitter.onSuccess(Integer.parseInt(response.amount))
            } catch (e: Exception) {
                // Emits the error only if the subscriber has not disposed, because RxJava would
                // otherwise send it to its global error handler.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun getAppConfig(): Single<PointAppConfig> {
        return Single.create<PointAppConfig> { emitter ->
            try {
                val mapper = AppConfigMapper()
                val response = pointServiceApi.appConfig
                emitter.onSuccess(mapper.transformFrom(response))
            } catch (e: Throwable) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
            .subscribeOn(Schedulers.io())
    }
}
