/*
 * Decides whether a native ad ticker message about the current external auth provider is shown,
 * and builds its text. Dagger fills the three use cases at construction. shouldShowTickerMessage
 * reads the current provider and a stored click count, onClicked raises that count, and
 * getExternalAuthMessage formats the provider's point name into a string resource. Once the count
 * reaches MAX_AD_CLICK_COUNT, the ticker is no longer shown.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import javax.inject.Inject

class ExternalAuthProviderTickerManager(
    private val context: Context,
) : ExtauthProviderTickerManager {
    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var incrementExternalAuthAdClickCountUseCase: IncrementExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthAdClickCountUseCase: LoadExternalAuthAdClickCountUseCase

    init {
        injectDependencies(
            context,
        )
    }

    private fun injectDependencies(context: Context) {
        DaggerExtauthProviderComponent.factory().create(context).inject(this)
    }

    /**
     * The ticker is shown only when a current provider exists and fewer than MAX_AD_CLICK_COUNT
     * clicks are recorded. Counts 0, 1 and 2 return true; a count of 3 returns false.
     */
    override fun shouldShowTickerMessage(): Boolean {
        val externalAuthCurrentProvider = loadExternalAuthCurrentProviderUseCase.execute()
        val externalAuthAdClickCount = loadExternalAuthAdClickCountUseCase.execute()

        return externalAuthCurrentProvider != null && externalAuthAdClickCount < MAX_AD_CLICK_COUNT
    }

    override fun onClicked() {
        incrementExternalAuthAdClickCountUseCase.execute()
    }

    override fun getExternalAuthMessage(): String {
        val externalAuthCurrentProvider = loadExternalAuthCurrentProviderUseCase.execute()
        // Without a current provider, the message is still formatted, with an empty point name.
        val pointName = externalAuthCurrentProvider?.pointName ?: ""
        return context.getString(R.string.bz_extauth_native_ad_ticker_message, pointName)
    }

    companion object {
        const val MAX_AD_CLICK_COUNT = 3
    }
}
