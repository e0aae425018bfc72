/*
 * Saves profile information; an empty Maybe means success, and an emitted Error means failure.
 */
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Maybe

interface ProfileRepository {
    sealed class Error

    fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<Error>
}
