/*
 * Holds a mutable icon URL, three texts and a shown flag, each defaulting to empty or false.
 */
package com.zenvitec.buzzvideo.redux

data class CallToActionOnProgressState(
        var iconUrl: String = "",
        var title: String = "",
        var description: String = "",
        var callToActionText: String = "",
        var callToActionOnProgressShown: Boolean = false,
)
