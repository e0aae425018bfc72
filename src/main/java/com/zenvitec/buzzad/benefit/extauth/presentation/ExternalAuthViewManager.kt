package com.zenvitec.buzzad.benefit.extauth.presentation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProviderKey
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthComponentProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import javax.inject.Inject

/**
 * Opens the account-link screen and tells whether an account is linked; a link the provider
 * revoked is dropped.
 */
class ExternalAuthViewManager(private val context: Context, private val unitId: String?) {
    @Inject lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase
    @Inject lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase
    @Inject lateinit var getExternalAuthAccountAuthorizationStateUseCase: GetExternalAuthAccountAuthorizationStateUseCase
    @Inject lateinit var provideResetExternalAuthSessionUsecase: ResetExternalAuthSessionUseCase
    @Inject lateinit var resetExternalAuthAccountIdUseCase: ResetExternalAuthAccountIdUseCase
    @Inject lateinit var resetExternalAuthCurrentProviderUseCase: ResetExternalAuthCurrentProviderUseCase
    @Inject lateinit var getExternalAuthViewClosedObservableUseCase: GetExternalAuthViewClosedObservableUseCase

    init {
        (Injection.providerMap[BuzzAdBenefitProviderKey.providerKey] as ExtauthComponentProvider)
            .getExtauthComponent().inject(this)
    }

    fun isLoggedIn(): Boolean =
        loadExternalAuthAccountIdUseCase.execute() != null &&
            (loadExternalAuthCurrentProviderUseCase.execute() as Any?) != null

    /**
     * Hands the caller a Single that emits true when the screen closes, then opens the screen.
     */
    fun launchLoginView(onLaunched: (Single<Boolean>) -> Unit) {
        onLaunched(getExternalAuthViewClosedObservableUseCase().firstOrError().map { true })
        ZenvitecBottomSheet.startActivity(context, LoginFragmentProvider::class.java, Bundle(), false)
    }

    /**
     * Asks the provider whether the link still stands; a refused one is dropped.
     */
    fun executeAccountRevocationCheck() {
        val provider = loadExternalAuthCurrentProviderUseCase.execute() as Any? ?: return
        val providerId = (provider as com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider).id
        getExternalAuthAccountAuthorizationStateUseCase.execute(providerId)
            .subscribe({ state ->
                if (!state.granted) {
                    provideResetExternalAuthSessionUsecase.execute()
                    resetExternalAuthAccountIdUseCase.execute()
                    resetExternalAuthCurrentProviderUseCase.execute()
                }
            }, { BuzzLog.e(TAG, "Failed to check the account link", it) })
    }

    class LoginFragmentProvider : ZenvitecBottomSheetFragmentProvider {
        override fun getFragment(context: Context, bundle: Bundle?): Fragment = ExternalAuthFragment()
    }

    companion object {
        private const val TAG = "ExternalAuthViewManager"
    }
}
