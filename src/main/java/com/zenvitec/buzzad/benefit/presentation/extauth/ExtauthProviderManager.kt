/*
 * Declares the contract for an external-auth provider: lifecycle binding, login state, and
 * point-history messages for an ad.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad

interface ExtauthProviderManager {
    fun setLifecycle(lifecycle: Lifecycle?)

    fun isLoggedIn(): Boolean

    fun requestPointHistoryMessage(view: View, ad: Ad)
}
