/*
 * Gives typed access to the two keys PrivacyManagerOld writes into PreferenceStore.
 * "consent_privacy_policy" defaults to false. "use_privacy_policy" defaults to true when read
 * through the property.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import com.zenvitec.buzzscreen.sdk.PreferenceStore
import javax.inject.Inject

class PrivacyPreferenceStore @Inject constructor(private val preferenceStore: PreferenceStore) {

    var consentPrivacyPolicy: Boolean
        get() = preferenceStore.getBoolean("consent_privacy_policy", false)
        set(value) {
            preferenceStore.putBoolean("consent_privacy_policy", value)
        }

    var usePrivacyPolicy: Boolean
        get() = getUsePrivacyPolicy(true)
        set(value) {
            preferenceStore.putBoolean("use_privacy_policy", value)
        }

    /**
     * This tells an unset key apart from a stored true, which the property's default hides.
     */
    fun containUsePrivacyPolicy(): Boolean {
        return preferenceStore.contains("use_privacy_policy")
    }

    fun isConsentGranted(): Boolean {
        return consentPrivacyPolicy
    }

    fun isConsentRequired(): Boolean {
        // This is true only when the policy applies and consent has not been granted. On a fresh
        // store, the defaults true and false make it true.
        return usePrivacyPolicy && !consentPrivacyPolicy
    }

    fun getUsePrivacyPolicy(defaultValue: Boolean): Boolean {
        return preferenceStore.getBoolean("use_privacy_policy", defaultValue)
    }
}
