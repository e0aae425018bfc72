/*
 * Checks each profile field on its own call. Success is an empty Maybe, and failure is a Maybe
 * holding the matching Error.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service.impl

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

internal class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int
) : ProfileValidationService {
    override fun validateBirthYear(birthYear: Int): Maybe<ProfileValidationService.Error> {
        // The range is inclusive at both ends: with bounds 1900..1985, 1985 passes and 1986 fails.
        return if (birthYear in minBirthYear..maxBirthYear) {
            Maybe.empty()
        } else {
            Maybe.just(ProfileValidationService.Error.InvalidBirthYear)
        }
    }

    override fun validateGender(gender: String): Maybe<ProfileValidationService.Error> {
        // Gender passes only if it exactly matches a UserProfile.Gender constant name, including
        // case.
        return if (enumValueOrNull<UserProfile.Gender>(gender) == null) {
            Maybe.just(ProfileValidationService.Error.InvalidGender)
        } else {
            Maybe.empty()
        }
    }
}
