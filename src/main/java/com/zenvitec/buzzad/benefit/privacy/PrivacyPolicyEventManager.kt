package com.zenvitec.buzzad.benefit.privacy

import javax.inject.Inject

/**
 * Holds the listeners told of every consent change.
 */
class PrivacyPolicyEventManager @Inject constructor() {
    private val listeners = mutableSetOf<PrivacyPolicyEventListener>()

    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.add(listener)
    }

    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.remove(listener)
    }

    fun sendPrivacyPolicyUpdatedEvent(accepted: Boolean) {
        listeners.toList().forEach { it.onUpdated(accepted) }
    }
}
