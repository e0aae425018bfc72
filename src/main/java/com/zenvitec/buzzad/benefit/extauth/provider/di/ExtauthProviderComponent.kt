/*
 * Dagger component that receives a Context through its factory and injects bindings from
 * ExtauthProviderModule into ExternalAuthProviderManager and ExternalAuthProviderTickerManager.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager
import dagger.BindsInstance
import dagger.Component

@Component(modules = [ExtauthProviderModule::class])
interface ExtauthProviderComponent {
    @Component.Factory
    interface Factory {
        /**
         * The Context is bound as an instance, so any binding in the graph can request it.
         */
        fun create(
            @BindsInstance context: Context,
        ): ExtauthProviderComponent
    }

    fun inject(extauthProviderCommand: ExternalAuthProviderManager)
    fun inject(extauthProviderTickerManager: ExternalAuthProviderTickerManager)
}
