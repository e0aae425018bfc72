/*
 * Declares the Dagger graph for the feed screens. The caller supplies runtime dependencies through
 * the factory, and FeedModule builds the remaining bindings. The component then exposes the view
 * model factory and handler, or injects members into the feed fragments, dialogs and activity.
 * Bindings under the shared scope live as long as one component instance, so everything injected
 * from that instance shares them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.UnitId

import dagger.BindsInstance
import dagger.Component

import retrofit2.Retrofit

@BuzzAdBenefitScope
@Component(modules = [FeedModule::class])
interface FeedComponent {

    fun feedViewModelFactory(): FeedViewModelFactory

    fun feedHandler(): FeedHandler

    @Component.Factory
    interface Factory {
        /**
         * Every argument becomes a binding without needing a module. The AppId and UnitId
         * qualifiers keep the two String values apart. The three nullable arguments may be passed
         * as null, so their consumers have to accept that they may be absent.
         */
        fun create(
            @BindsInstance context: Context,
            @AppId @BindsInstance appId: String,
            @UnitId @BindsInstance unitId: String,
            @BindsInstance feedConfig: FeedConfig,
            @BindsInstance buzzAdBenefitConfig: BuzzAdBenefitBaseConfig,
            @BindsInstance privacyPolicyUseCase: PrivacyPolicyUseCase,
            @BindsInstance retrofit: Retrofit,
            @BindsInstance unitManager: UnitManager,
            @BindsInstance optInAndShowCommand: OptInAndShowCommand?,
            @BindsInstance authManager: AuthManager,
            @BindsInstance fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
            @BindsInstance baseRewardUseCase: BaseRewardUseCase,
            @BindsInstance pointManager: PointManager?,
            @BindsInstance buzzRoulette: SdkFeedGame?
        ): FeedComponent
    }

    fun inject(feedFragment: FeedFragment)

    fun inject(feedBottomSheetFeedFragment: FeedBottomSheetFeedFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(feedBottomSheetDialogFragment: FeedBottomSheetDialogFragment)

    /**
     * FeedHandler can be obtained from feedHandler() or created elsewhere and have its members
     * filled here.
     */
    fun inject(feedHandler: FeedHandler)

    fun inject(feedInterstitialAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog)

    fun inject(feedBottomSheetActivity: FeedBottomSheetActivity)
}
