/*
 * Implements ExtauthProviderManager by forwarding login checks and point-history message requests
 * to a NaverpaySnackBarManager. Construction runs in a fixed sequence: it injects the use cases
 * through a Dagger component, builds the snack bar manager from them, then hands that manager the
 * lifecycle to observe.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.extauth.provider.naverpay.NaverpaySnackBarManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import javax.inject.Inject

class ExternalAuthProviderManager(
    private val context: Context,
    lifecycle: Lifecycle?,
) : ExtauthProviderManager {
    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase

    private var snackBarManager: SnackBarManager

    /**
     * Order matters here. Injection fills the lateinit use cases that createSnackBarManager reads,
     * and snackBarManager must be assigned before setLifecycle dereferences it. Reordering these
     * steps fails at runtime.
     */
    init {
        injectDependencies()
        snackBarManager = createSnackBarManager()
        setLifecycle(lifecycle)
    }

    private fun createSnackBarManager(): SnackBarManager = NaverpaySnackBarManager(
        context,
        loadExternalAuthCurrentProviderUseCase,
        loadExternalAuthAccountIdUseCase,
    )

    private fun injectDependencies() {
        DaggerExtauthProviderComponent.factory().create(context).inject(this)
    }

    /**
     * A null lifecycle is skipped, so no lifecycle observer is registered on the snack bar
     * manager.
     */
    override fun setLifecycle(lifecycle: Lifecycle?) {
        lifecycle?.let {
            snackBarManager.setLifecycleObserver(it)
        }
    }

    /**
     * Login state is read from the snack bar manager on each call; this class keeps none of its
     * own.
     */
    override fun isLoggedIn(): Boolean {
        return snackBarManager.isLoggedIn()
    }

    override fun requestPointHistoryMessage(
        view: View,
        ad: Ad,
    ) {
        snackBarManager.requestPointHistoryMessage(view, ad)
    }
}
