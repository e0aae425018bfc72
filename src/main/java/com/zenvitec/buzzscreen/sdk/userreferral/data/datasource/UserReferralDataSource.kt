/*
 * Data-layer contract for sending a referrer code for a device and loading that device's user
 * record.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity

import io.reactivex.Completable
import io.reactivex.Single

interface UserReferralDataSource {
    fun postUserReferral(deviceId: Int, referrerCode: String) : Completable
    fun getUser(deviceId: Int) : Single<UserEntity>
}
