/*
 * Chooses the command for a feed-open click in three tiers. An anonymous user with a bound unit
 * gets `LoginCommand`. Otherwise, when `ConfigUtil` returns a config, `LoginStatusCheckCommand`
 * re-checks the external login. In every other case the click continues directly. As with the
 * plain factory pattern here, `with` returns a fresh configured copy and leaves the base instance
 * unbound.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil

import java.lang.ref.WeakReference

class ExternalAuthFeedOpenClickCommandFactory(
    private val isAnonymousUsecase: IsAnonymousUsecase,
) : ClickCommandFactory {
    private var contextRef: WeakReference<Context?>? = null
    private var unitId: String? = null

    private fun setContextRef(context: Context) {
        this.contextRef = WeakReference(context)
    }

    override fun getClickCommand(continueListener: ContinueListener): ClickCommand {
        // The anonymity check comes first, so an anonymous user with a bound unit goes straight to
        // login even when a config exists.
        return if (isLoginRequired() && unitId != null) {
            LoginCommand(
                contextRef,
                unitId!!,
                continueListener,
            )
        } else if (isLoginStatusCheckRequired()) {
            LoginStatusCheckCommand(
                contextRef,
                unitId!!,
                continueListener,
            )
        } else {
            ContinueCommand(continueListener)
        }
    }

    fun isLoginRequired(): Boolean = isAnonymousUsecase.execute()

    /**
     * Only the presence of a config enables the status check; its contents are not read here.
     */
    fun isLoginStatusCheckRequired(): Boolean = ConfigUtil.getConfig() != null

    override fun with(
        context: Context,
        unitId: String,
    ): ClickCommandFactory {
        val factory = ExternalAuthFeedOpenClickCommandFactory(isAnonymousUsecase)
        factory.setContextRef(context)
        factory.setUnitId(unitId)
        return factory
    }

    private fun setUnitId(unitId: String) {
        this.unitId = unitId
    }
}
