package com.zenvitec.buzzad.benefit.privacy

/**
 * Told the consent result: true when the user granted it.
 */
fun interface PrivacyPolicyEventListener {
    fun onUpdated(isConsentGranted: Boolean)
}
