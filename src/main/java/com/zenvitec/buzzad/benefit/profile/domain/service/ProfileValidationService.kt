/*
 * Per-field profile checks; each returns an empty Maybe when the value passes, or the Error naming
 * the field that failed.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service

import io.reactivex.Maybe

interface ProfileValidationService {
    sealed class Error {
        internal object InvalidBirthYear : Error()
        internal object InvalidGender : Error()
    }

    fun validateBirthYear(birthYear: Int): Maybe<Error>

    fun validateGender(gender: String): Maybe<Error>
}
