/*
 * Supplies managers through the ExtauthProviderManagerFactory interface, creating a new
 * ExternalAuthProviderManager, with its own Dagger injection, on every call.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory

class ExternalAuthProviderManagerFactory : ExtauthProviderManagerFactory {
    /**
     * The lifecycle is non-null here, so the created manager registers a lifecycle observer during
     * construction.
     */
    override fun getProviderManager(
        context: Context,
        lifecycle: Lifecycle,
    ): ExtauthProviderManager {
        return ExternalAuthProviderManager(
            context,
            lifecycle,
        )
    }
}
