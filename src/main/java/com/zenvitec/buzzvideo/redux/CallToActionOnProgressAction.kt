/*
 * Sealed set of call-to-action-on-progress actions: one toggles visibility, the other supplies
 * icon, title, description and button text.
 */
package com.zenvitec.buzzvideo.redux

sealed class CallToActionOnProgressAction : BuzzVideoAction {

    data class SetCallToActionOnProgressVisibility(val isShown: Boolean) : CallToActionOnProgressAction()

    data class SetCallToActionData(
        val iconUrl: String,
        val title: String,
        val description: String,
        val callToActionText: String,
    ) : CallToActionOnProgressAction()
}
