/*
 * Fetches a User for a device ID from the repository, moving delivery of the result to the Android
 * main thread for UI subscribers.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class GetUserUseCase @Inject constructor(private val userReferralRepository: UserReferralRepository) {
    fun execute(deviceId: Int): Single<User> {
        return userReferralRepository.getUser(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
