/*
 * Gives the core SDK optional access to the pop module. It checks at runtime whether that module's
 * classes load, then registers a BuzzAdBenefitPopProvider in Injection.providerMap under a fixed
 * key and reads it back. initPopProvider must run before getPopProvider can return anything but
 * null. The remaining helpers check for or build a PopConfig and construct BuzzAdPop from the feed
 * unit id.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitPopProvider
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.pop.BuildConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import kotlin.jvm.JvmStatic

object PopInteractor {
    const val TAG = "PopInteractor"

    @JvmStatic
    fun getPopProvider(): BuzzAdBenefitPopProvider? {
        if (!isPopIntegrated()) {
            return null
        }

        // Gives null when nothing was registered, so this key must match the one written in
        // initPopProvider.
        return Injection.providerMap["BuzzAdBenefit-pop"] as BuzzAdBenefitPopProvider?
    }

    @JvmStatic
    fun hasPopConfig(config: BuzzAdBenefitConfig): Boolean {
        return config.getUnitConfig(PopConfig::class.java) != null
    }

    @JvmStatic
    fun initBuzzAdPopIfNeeded(
        context: Context,
        config: BuzzAdBenefitConfig,
    ) {
        // Does nothing without a FeedConfig; the created BuzzAdPop is not kept here.
        config.getUnitConfig(FeedConfig::class.java)?.let { feedConfig ->
            BuzzAdPop(context, feedConfig.unitId)
        }
    }

    @JvmStatic
    fun initPopProvider(buzzAdBenefitProvider: BuzzAdBenefitProvider) {
        if (!isPopIntegrated()) {
            return
        }

        val popProvider = BuzzAdBenefitPopProvider(buzzAdBenefitProvider)
        Injection.providerMap["BuzzAdBenefit-pop"] = popProvider
    }

    @JvmStatic
    fun isPopIntegrated(): Boolean {
        try {
            return Class.forName(BuildConfig::class.java.name) != null &&
                Class.forName(BuzzAdPop::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "Pop is not integrated.")
        }
        return false
    }

    @JvmStatic
    fun makeDefaultPopConfig(context: Context, feedConfig: FeedConfig): UnitConfig? {
        return PopConfig.defaultPopConfig(context, feedConfig.unitId)
    }
}
