/*
 * Opens the external login screen for a unit and resumes the click after a successful login.
 * `ExternalAuthViewManager` launches the view and hands back a `Single`, which is observed on the
 * main thread. Its callback runs on success or error alike. Continuation is scheduled only if the
 * context is still alive, the auth manager has a session and the view manager reports logged in;
 * otherwise the click is dropped without calling the listener.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LoginCommand(
    private val contextRef: WeakReference<Context?>?,
    private val unitId: String,
    private val continueListener: ContinueListener,
    var continueWithDelayTimer: Disposable? = null,
) : ClickCommand {
    companion object {
        const val TAG = "LoginCommand"
    }

    private var loginClosedSubscription: Disposable? = null

    override fun execute() {
        BuzzLog.d("ClickCommand", "LoginCommand is executed")
        launchLogin()
    }

    private fun launchLogin() {
        // If the context has been collected, the command ends without launching anything or
        // notifying the listener.
        val context = contextRef?.get() ?: return
        val externalAuthViewManager = ExternalAuthViewManager(context, unitId)
        externalAuthViewManager.launchLoginView { loginFlow: Single<Boolean> ->
            loginClosedSubscription =
                loginFlow.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isClosed: Boolean?, throwable: Throwable? ->
                        if (contextRef?.get() != null) {
                            // 컨텍스트가 살아 있어야하고, 세션이 있어야하며, loggedIn 상태여야 한다.
                            if (BuzzAdBenefitBase.getInstance().core.authManager.hasSession() &&
                                externalAuthViewManager.isLoggedIn()
                            ) {
                                scheduleContinue()
                            }
                        }
                        // Disposed from inside its own callback once the result is handled,
                        // whatever the outcome.
                        loginClosedSubscription?.dispose()
                    }
        }
    }

    private fun scheduleContinue() {
        // Continues 500 ms after the login closes, on the main thread; a timer error is passed to
        // `LoginErrorLogger` instead of `onContinue`.
        continueWithDelayTimer =
            Completable
                .timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({ continueListener.onContinue() }, LoginErrorLogger)
    }

    private object LoginErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            BuzzLog.e(TAG, throwable)
        }
    }
}
