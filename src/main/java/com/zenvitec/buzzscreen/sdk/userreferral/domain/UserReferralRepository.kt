/*
 * Contract the use cases call: getUser emits one User, while postUserReferral only signals
 * completion or failure.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User
import io.reactivex.Completable
import io.reactivex.Single

interface UserReferralRepository {
    fun getUser(deviceId: Int): Single<User>
    fun postUserReferral(deviceId: Int, referrerCode: String): Completable
}
