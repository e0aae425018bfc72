package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Links an outside account: lists the providers, and once the user logged in at the chosen one,
 * keeps the account and the provider and closes the view.
 */
class ExternalAuthViewModel(
    private val resetSessionUseCase: ResetExternalAuthSessionUseCase,
    private val saveAccountIdUseCase: SaveExternalAuthAccountIdUseCase,
    private val getAccountUseCase: GetExternalAuthAccountUseCase,
    private val getProvidersUseCase: GetExternalAuthProvidersUseCase,
    private val saveCurrentProviderUseCase: SaveExternalAuthCurrentProviderUseCase,
    private val setViewClosedUsecase: SetExternalAuthViewClosedUsecase,
    private val extauthEventTracker: ExtauthEventTracker,
    private val setPointInfoUsecase: SetPointInfoUsecase
) : ViewModel() {
    val providers = MutableLiveData<List<ExternalAuthProvider>>()
    val linked = MutableLiveData<Boolean>()
    private var selectedProvider: ExternalAuthProvider? = null
    private val disposables = CompositeDisposable()

    fun loadProviders(returnUrl: String) {
        disposables.add(getProvidersUseCase.execute(returnUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ providers.value = it }, { BuzzLog.e(TAG, "Failed to load providers", it) }))
    }

    fun selectProvider(provider: ExternalAuthProvider) {
        selectedProvider = provider
    }

    /**
     * Called when the user comes back from the provider's page.
     */
    fun onLoginReturned() {
        val provider = selectedProvider ?: return
        disposables.add(getAccountUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ account ->
                saveAccountIdUseCase.execute(account.accountId)
                saveCurrentProviderUseCase.execute(provider)
                setPointInfoUsecase.execute(provider.pointName)
                linked.value = true
            }, {
                BuzzLog.e(TAG, "Failed to get the linked account", it)
                // The next login starts from a new session.
                resetSessionUseCase.execute()
                linked.value = false
            }))
    }

    fun close() {
        disposables.add(setViewClosedUsecase().subscribe())
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "ExternalAuthViewModel"
    }
}
