/*
 * Provides the feed bindings that the component factory does not pass in. They are derived from
 * the unit id, privacy use case, unit manager and feed config bound there.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.UnitId

import dagger.Module
import dagger.Provides

@Module
class FeedModule {

    /**
     * This binding is unscoped, so each injection site gets a new tracker for the bound unit id.
     */
    @Provides
    fun provideFeedEventTracker(@UnitId unitId: String): FeedEventTracker {
        return FeedEventTracker(unitId)
    }

    @Provides
    fun providePrivacyPolicyManager(privacyPolicyUseCase: PrivacyPolicyUseCase): PrivacyPolicyManager {
        return PrivacyPolicyManager(privacyPolicyUseCase)
    }

    /**
     * Scoped to the component, so getInstance runs at most once per component instance and every
     * consumer in that graph shares the result.
     */
    @BuzzAdBenefitScope
    @Provides
    fun providesFeedItemLoaderManager(unitManager: UnitManager): FeedItemLoaderManager {
        return FeedItemLoaderManager.getInstance(unitManager)
    }

    /**
     * Unscoped, so the manager is asked again for a use case built from the feed config on every
     * injection.
     */
    @Provides
    fun providesTotalRewardUseCase(
        feedConfig: FeedConfig,
        feedItemLoaderManager: FeedItemLoaderManager,
    ): TotalRewardUseCase {
        return feedItemLoaderManager.getTotalRewardUseCase(feedConfig)
    }
}
