/*
 * Picks which command runs on an ad click based on whether the user is anonymous. A base instance
 * holds only the anonymity use case. `with` binds a context and unit id by returning a new
 * configured factory, and `getClickCommand` is then called on that copy.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase

import java.lang.ref.WeakReference

class ExternalAuthClickCommandFactory(
    private val isAnonymousUsecase: IsAnonymousUsecase,
) : ClickCommandFactory {
    /**
     * Held weakly so the factory does not keep the context alive; the login command checks it
     * before use.
     */
    private var contextRef: WeakReference<Context?>? = null
    private var unitId: String? = null

    private fun setContextRef(context: Context) {
        this.contextRef = WeakReference(context)
    }

    override fun getClickCommand(continueListener: ContinueListener): ClickCommand {
        // An unbound factory has a null unit id, so it yields `ContinueCommand` even for an
        // anonymous user.
        return if (isLoginRequired() && unitId != null) {
            LoginCommand(
                contextRef,
                unitId!!,
                continueListener,
            )
        } else {
            ContinueCommand(continueListener)
        }
    }

    fun isLoginRequired(): Boolean = isAnonymousUsecase.execute()

    override fun with(
        context: Context,
        unitId: String,
    ): ClickCommandFactory {
        val factory = ExternalAuthClickCommandFactory(isAnonymousUsecase)
        factory.setContextRef(context)
        factory.setUnitId(unitId)
        return factory
    }

    private fun setUnitId(unitId: String) {
        this.unitId = unitId
    }
}
