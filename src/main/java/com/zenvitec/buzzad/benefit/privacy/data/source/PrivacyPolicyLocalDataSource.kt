package com.zenvitec.buzzad.benefit.privacy.data.source

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Keeps the consent in the SDK's preferences file; no consent is stored until the user answers.
 */
class PrivacyPolicyLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : PrivacyPolicyDataSource {

    override fun isAccepted(): Boolean = sharedPreferences.getBoolean(KEY_ACCEPTED, false)

    override fun updateAcceptedStatus(accepted: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }

    companion object {
        const val KEY_ACCEPTED = "privacy_policy_accepted"
    }
}
