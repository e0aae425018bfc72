/*
 * Serves user-referral calls for the domain layer: reads go to the data source and are mapped into
 * a domain User, while the referral post passes straight through.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.repository

import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper
import com.zenvitec.buzzscreen.sdk.userreferral.domain.UserReferralRepository
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class UserReferralRepositoryImpl@Inject constructor(
    private val userReferralDataSource: UserReferralDataSource,
    private val userMapper: UserMapper
): UserReferralRepository {

    /**
     * The mapping runs inside flatMap only after the source emits, so a source error reaches the
     * subscriber without the mapper being called.
     */
    override fun getUser(deviceId:Int): Single<User> =
            userReferralDataSource.getUser(deviceId)
                .flatMap {
                Single.just(userMapper.transform(it))
            }

    override fun postUserReferral(deviceId: Int, referrerCode: String): Completable =
        userReferralDataSource.postUserReferral(deviceId, referrerCode)
}
