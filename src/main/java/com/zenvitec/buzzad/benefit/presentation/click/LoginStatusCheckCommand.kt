/*
 * Handles a click when an external login config exists. If the view manager reports logged in, it
 * starts the account revocation check and then calls the listener at once. Otherwise it hands off
 * to `LoginCommand` with the same context, unit and listener.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog

import java.lang.ref.WeakReference

class LoginStatusCheckCommand(
    private val contextRef: WeakReference<Context?>?,
    private val unitId: String,
    private val continueListener: ContinueListener,
) : ClickCommand {
    companion object {
        const val TAG = "LoginStatusCheckCommand"
    }

    override fun execute() {
        BuzzLog.d(TAG, "LoginStatusCheckCommand is executed")
        checkLoginStatus()
    }

    private fun checkLoginStatus() {
        // When the context has been collected, nothing runs and the listener is never called.
        val context = contextRef?.get() ?: return
        BuzzLog.d(TAG, "checkAccountAuthorizationState")
        val viewManager = ExternalAuthViewManager(context, unitId)
        if (viewManager.isLoggedIn()) {
            BuzzLog.d(TAG, "checkAccountAuthorizationState is loggedIn = true")
            viewManager.executeAccountRevocationCheck()
            continueListener.onContinue()
        } else {
            BuzzLog.d(TAG, "checkAccountAuthorizationState is loggedIn = false")
            LoginCommand(contextRef, unitId, continueListener).execute()
        }
    }
}
