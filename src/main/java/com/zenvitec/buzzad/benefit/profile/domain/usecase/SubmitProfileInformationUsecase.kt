/*
 * Validates a profile and then saves it, reporting at most one Error. An empty result means both
 * checks passed and the repository reported no error.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository
) {
    sealed class Error {
        internal object InvalidBirthYear : Error()
        internal object InvalidGender : Error()
        internal object UnknownError : Error()
    }

    fun execute(profileInformation: ProfileInformation): Maybe<Error> {
        // Concat runs the sources in order, and firstElement stops at the first emitted error, so
        // a profile with both fields invalid yields only InvalidBirthYear.
        return Maybe.concat(
            profileValidationService.validateBirthYear(profileInformation.birthYear)
                .map { Error.InvalidBirthYear },
            profileValidationService.validateGender(profileInformation.gender)
                .map { Error.InvalidGender },
            Maybe.defer<Error> {
                // Deferred so the repository is called only after both validations complete empty;
                // any repository error becomes UnknownError.
                repository.updateProfileInformation(profileInformation)
                    .map { Error.UnknownError }
            }
        ).firstElement()
    }
}
