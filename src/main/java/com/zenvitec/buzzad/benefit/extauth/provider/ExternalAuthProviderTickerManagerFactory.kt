/*
 * Implements ExtauthProviderTickerManagerFactory by creating a new
 * ExternalAuthProviderTickerManager, which injects its own dependencies, on every call.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManagerFactory

class ExternalAuthProviderTickerManagerFactory : ExtauthProviderTickerManagerFactory {
    override fun getProviderTickerManager(context: Context): ExtauthProviderTickerManager {
        return ExternalAuthProviderTickerManager(context)
    }
}
