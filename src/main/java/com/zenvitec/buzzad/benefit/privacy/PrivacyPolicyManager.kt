package com.zenvitec.buzzad.benefit.privacy

import android.app.AlertDialog
import android.content.Context
import com.zenvitec.buzzad.benefit.base.R

/**
 * Asks the user for consent to the privacy policy and keeps the answer.
 */
class PrivacyPolicyManager(private val privacyPolicyUseCase: PrivacyPolicyUseCase) {

    fun isConsentGranted(): Boolean = privacyPolicyUseCase.isAccepted()

    fun grantConsent() {
        privacyPolicyUseCase.updateAcceptedStatus(true)
    }

    fun revokeConsent() {
        privacyPolicyUseCase.updateAcceptedStatus(false)
    }

    /**
     * Shows the consent dialog; the answer is stored, then the listener (if any) is told.
     */
    fun showConsentUI(context: Context, listener: PrivacyPolicyEventListener?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.bz_privacy_policy_title)
            .setMessage(R.string.bz_privacy_policy_message)
            .setPositiveButton(R.string.bz_privacy_policy_accept) { _, _ ->
                grantConsent()
                listener?.onUpdated(true)
            }
            .setNegativeButton(R.string.bz_privacy_policy_decline) { _, _ ->
                revokeConsent()
                listener?.onUpdated(false)
            }
            .setCancelable(false)
            .show()
    }
}
