/*
 * Sends a device's referrer code through the repository, then delivers completion or error on the
 * Android main thread so UI code can react directly.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class PostUserReferralUseCase @Inject constructor(private val userReferralRepository: UserReferralRepository) {
    fun execute(deviceId: Int, referrerCode: String): Completable {
        return userReferralRepository.postUserReferral(deviceId, referrerCode)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
