/*
 * Gives callers one entry point for the privacy-policy acceptance flag, reading and writing it
 * through the repository and relaying changes to listeners held by the event manager.
 */
package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

import javax.inject.Inject

class PrivacyPolicyUseCase @Inject constructor(
    private val privacyPolicyRepository: PrivacyPolicyRepository,
    private val privacyPolicyEventManager: PrivacyPolicyEventManager,
) {

    fun isAccepted(): Boolean {
        return privacyPolicyRepository.isAccepted()
    }

    fun registerPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        privacyPolicyEventManager.registerPrivacyPolicyUpdatedEventListener(listener)
    }

    fun unregisterPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        privacyPolicyEventManager.unregisterPrivacyPolicyUpdatedEventListener(listener)
    }

    fun updateAcceptedStatus(accepted: Boolean) {
        privacyPolicyRepository.updateAcceptedStatus(accepted)
        // Sent after the repository write, so listeners are told only once that call has returned.
        privacyPolicyEventManager.sendPrivacyPolicyUpdatedEvent(accepted)
    }
}
