/*
 * Declares the SDK's privacy contract. It covers checking whether a unit needs a policy and
 * getting its translation, gathering third-party network policies, asking the user for consent,
 * and revoking that consent. Results come back through the nested listener interfaces, and
 * ObtainState names the outcomes of the consent flow.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import android.app.Activity
import android.content.Context

import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation

interface PrivacyManager {
    companion object {
        const val ENABLED_NEW_PRIVACY_MANAGER = true
    }

    fun callPrivacyPolicy(context: Context, unitId: String, listener: PrivacyPolicyResponseListener)

    fun fetchSdkItemPrivacyPolicies(context: Context, listener: OnFetchSdkItemPrivacyPoliciesListener?)

    fun obtainConsent(activity: Activity, unitId: String, listener: OnObtainConsentListener)

    fun onRevokeConsent(context: Context)

    fun showRevokeConsentDialog(context: Context, listener: BuzzScreen.OnConsentRevokeListener)

    enum class ObtainState {
        // In PrivacyManagerNew, DISPENSABLE means no consent is needed and NETWORK_ERROR means the
        // policy fetch failed.
        DISPENSABLE, CONSENT, DISSENT, NETWORK_ERROR
    }

    interface PrivacyPolicyResponseListener {
        fun onSuccess(required: Boolean, translation: PrivacyPolicyTranslation)

        fun onFail()
    }

    fun interface OnFetchSdkItemPrivacyPoliciesListener {
        fun onFetchFinished(policies: String?)
    }

    fun interface OnObtainConsentListener {
        fun onResult(state: ObtainState)
    }
}
