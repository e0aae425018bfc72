/*
 * Builds pop components by joining shared dependencies from the root benefit component with a feed
 * component made for the pop's own feed config. Both overloads first require the pop module to be
 * integrated. Each then derives a FeedConfig from a PopConfig, asks the wrapped provider for a
 * matching feed component, and passes everything to the generated pop component factory. The
 * wrapped provider's lateinit buzzAdBenefitComponent is read on every call, so
 * createBuzzAdBenefitComponent must have run beforehand.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context

import com.zenvitec.buzzad.benefit.interactor.PopInteractor
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider

class BuzzAdBenefitPopProvider(private val buzzAdBenefitProvider: BuzzAdBenefitProvider) :
        PopComponentProvider {

    override fun getPopComponent(context: Context, unitId: String): PopComponent {
        // If the pop module is not integrated, error() throws IllegalStateException before any
        // component is read or built.
        if (!PopInteractor.isPopIntegrated()) {
            error("Needed to integrate pop module")
        }

        val buzzAdBenefitComponent = buzzAdBenefitProvider.buzzAdBenefitComponent
        val buzzAdBenefitConfig = buzzAdBenefitComponent.buzzAdBenefitConfig

        // When getUnitConfig returns null for this unitId there is no fallback config, so the call
        // throws instead.
        val popConfig = buzzAdBenefitConfig.getUnitConfig(unitId, PopConfig::class.java)
                ?: error("Pop config must be set")

        val feedConfig = popConfig.buildFeedConfig(context)

        // The feed handler and view model factory passed below come from this component, so they
        // follow the feed config derived from this pop.
        val feedComponent =
                buzzAdBenefitProvider.getFeedComponent(feedConfig)

        return DaggerPopComponent.factory().create(
                context = context,
                unitId = unitId,
                appId = buzzAdBenefitComponent.appId,
                authManager = buzzAdBenefitComponent.authManager,
                popConfig = popConfig,
                buzzAdBenefitConfig = buzzAdBenefitConfig,
                privacyPolicyUseCase = buzzAdBenefitComponent.privacyPolicyUseCase,
                feedConfig = feedConfig,
                feedHandler = feedComponent.feedHandler(),
                retrofit = buzzAdBenefitComponent.retrofit,
                feedViewModelFactory = feedComponent.feedViewModelFactory(),
                buzzRoulette = buzzAdBenefitComponent.buzzRoulette
        )
    }

    /**
     * This overload skips the unit config lookup. Its unitId is whatever buildFeedConfig put into
     * the feed config, not an id given by the caller.
     */
    override fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent {
        if (!PopInteractor.isPopIntegrated()) {
            error("Needed to integrate pop module")
        }

        val buzzAdBenefitComponent = buzzAdBenefitProvider.buzzAdBenefitComponent
        val buzzAdBenefitConfig = buzzAdBenefitComponent.buzzAdBenefitConfig
        val feedConfig = popConfig.buildFeedConfig(context)
        val unitId = feedConfig.unitId

        val feedComponent =
                buzzAdBenefitProvider.getFeedComponent(feedConfig)

        return DaggerPopComponent.factory().create(
                context = context,
                unitId = unitId,
                appId = buzzAdBenefitComponent.appId,
                authManager = buzzAdBenefitComponent.authManager,
                popConfig = popConfig,
                buzzAdBenefitConfig = buzzAdBenefitConfig,
                privacyPolicyUseCase = buzzAdBenefitComponent.privacyPolicyUseCase,
                feedConfig = feedConfig,
                feedHandler = feedComponent.feedHandler(),
                retrofit = buzzAdBenefitComponent.retrofit,
                feedViewModelFactory = feedComponent.feedViewModelFactory(),
                buzzRoulette = buzzAdBenefitComponent.buzzRoulette
        )
    }
}
