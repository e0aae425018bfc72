/*
 * Concrete SnackBarManager that fixes the provider name to one BuzzAdBenefitExternalAuthProvider
 * constant and the point history page to a fixed web address; all queuing and display logic is
 * inherited.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.naverpay

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.BuzzAdBenefitExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.provider.SnackBarManager

class NaverpaySnackBarManager(
    context: Context,
    currentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    accountIdUseCase: LoadExternalAuthAccountIdUseCase
) : SnackBarManager(context, currentProviderUseCase, accountIdUseCase), LifecycleObserver {
    /**
     * Compared with the current provider's id, so it must equal that id exactly for the login
     * checks to pass.
     */
    override val providerName: String
        get() = BuzzAdBenefitExternalAuthProvider.NAVERPAY.providerName
    override val pointHistoryUrl: String
        get() = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
}
