/*
 * Declares a ticker source: message text, a visibility check, and click handling.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

interface ExtauthProviderTickerManager {
    fun getExternalAuthMessage(): String
    fun shouldShowTickerMessage(): Boolean

    fun onClicked()
}
