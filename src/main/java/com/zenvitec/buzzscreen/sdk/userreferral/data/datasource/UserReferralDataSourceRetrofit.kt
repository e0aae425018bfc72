/*
 * Implements UserReferralDataSource over a Retrofit client. Each request is subscribed on the IO
 * scheduler, and a private function object then turns the raw HTTP response into a Completable or
 * Single result. A response that is not successful becomes an error carrying the HTTP status
 * message.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Response

class UserReferralDataSourceRetrofit @Inject constructor(
        private val userReferralHttpClient: UserReferralHttpClient
) : UserReferralDataSource {
    override fun postUserReferral(deviceId: Int, referrerCode: String): Completable {
        return userReferralHttpClient.postUserReferral(deviceId, referrerCode)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(ReferralResponseCompleter)
    }

    override fun getUser(deviceId: Int): Single<UserEntity> {
        return userReferralHttpClient.getUser(deviceId)
                .subscribeOn(Schedulers.io())
                .flatMap(UserResponseExtractor)
    }

    /**
     * A non-2xx response is thrown as a Throwable; flatMapCompletable catches what its mapper
     * throws and passes it on as onError.
     */
    private object ReferralResponseCompleter : Function<Response<Void>, CompletableSource> {
        override fun apply(t: Response<Void>): CompletableSource {
            return if (t.isSuccessful) {
                Completable.complete()
            } else {
                throw Throwable(t.message())
            }
        }
    }

    /**
     * Success needs both a 2xx status and a non-null body, so a 2xx response with an empty body is
     * also reported as an error.
     */
    private object UserResponseExtractor: Function<Response<UserEntity>, Single<UserEntity>> {
        override fun apply(t: Response<UserEntity>): Single<UserEntity> {
            val body = t.body()
            return if (t.isSuccessful && body != null) {
                Single.just(body)
            } else {
                throw Throwable(t.message())
            }
        }
    }
}
