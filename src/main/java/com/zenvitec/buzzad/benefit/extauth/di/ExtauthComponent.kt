/*
 * Dagger component built from ExtauthModule, whose factory binds the Android Context so module
 * bindings can use it. The two inject methods fill the @Inject members of ExternalAuthViewManager
 * and ExternalAuthFragment.
 */
package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [
        ExtauthModule::class
    ]
)
interface ExtauthComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context
        ): ExtauthComponent
    }

    fun inject(externalAuthViewManager: ExternalAuthViewManager)

    fun inject(externalAuthFragment: ExternalAuthFragment)
}
