/*
 * Decides whether the signed-in user's profile still lacks demographic data, using a session
 * repository that defaults to the shared core auth manager.
 */
package com.zenvitec.buzzad.benefit.profile.util

import android.text.TextUtils

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository

class BuzzUserProfileUtil(private val sessionRepository: BuzzAdSessionRepository) {
    constructor() : this(BuzzAdBenefitBase.getInstance().core.authManager)

    fun needMoreInformation(): Boolean {
        val userProfile = sessionRepository.userProfile
        // A profile with an empty userId never counts as incomplete, even when birthYear is 0.
        return sessionRepository.hasSession() && !TextUtils.isEmpty(userProfile.userId) && (userProfile.birthYear == 0 || userProfile.gender == null)
    }
}
