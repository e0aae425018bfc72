package com.zenvitec.buzzad.benefit.anonymous

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager

/**
 * True while the user has no linked outside account.
 */
class IsAnonymousUsecase(private val context: Context) {
    fun execute(): Boolean = !ExternalAuthViewManager(context, null).isLoggedIn()
}
