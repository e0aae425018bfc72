/*
 * Stand-in for the optional Pop module (a floating point bubble) of the reward SDK, which is not
 * part of this source tree. It lives here rather than in stubs/ because it is built from this
 * part's own classes. No Pop is shown: BuzzAdPop does nothing and no control service runs.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import retrofit2.Retrofit

interface PopComponent {
    val popConfig: PopConfig

    interface Factory {
        fun create(
            context: Context,
            unitId: String,
            appId: String,
            authManager: AuthManager,
            popConfig: PopConfig,
            buzzAdBenefitConfig: BuzzAdBenefitBaseConfig,
            privacyPolicyUseCase: PrivacyPolicyUseCase,
            feedConfig: FeedConfig,
            feedHandler: FeedHandler,
            retrofit: Retrofit,
            feedViewModelFactory: FeedViewModelFactory,
            buzzRoulette: SdkFeedGame?
        ): PopComponent
    }
}
