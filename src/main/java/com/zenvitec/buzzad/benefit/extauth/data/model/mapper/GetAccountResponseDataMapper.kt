/*
 * Converts the account reply into the domain ExternalAuthAccount and turns the gender code string
 * into a UserProfile.Gender on the way.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model.mapper

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount

class GetAccountResponseDataMapper {

    /**
     * Only the exact uppercase codes "M" and "F" give a gender, while "m", an empty string, null
     * or any other value gives null.
     */
    private fun mapGender(gender: String?): UserProfile.Gender? {
        return when (gender) {
            "M" -> UserProfile.Gender.MALE
            "F" -> UserProfile.Gender.FEMALE
            else -> null
        }
    }

    /**
     * Account id and year of birth go through unchanged, and only gender is translated.
     */
    fun transform(accountResponse: GetAccountResponse): ExternalAuthAccount {
        return ExternalAuthAccount(
                accountResponse.accountId,
                mapGender(accountResponse.gender),
                accountResponse.yearOfBirth
        )
    }
}
