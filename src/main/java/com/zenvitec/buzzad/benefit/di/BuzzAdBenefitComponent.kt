package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.BindsInstance
import dagger.Component
import retrofit2.Retrofit

/**
 * Top component of the SDK: holds the base component and hands its parts to the feed, native,
 * push and ext-auth components.
 */
@BuzzAdBenefitScope
@Component(modules = [BuzzAdBenefitModule::class])
interface BuzzAdBenefitComponent {
    val context: Context
    @get:AppId
    val appId: String
    val buzzAdBenefitConfig: BuzzAdBenefitConfig
    val retrofit: Retrofit
    val baseComponent: BuzzAdBenefitBaseComponent
    val privacyPolicyUseCase: PrivacyPolicyUseCase
    val unitManager: UnitManager
    val optInAndShowPopCommand: OptInAndShowCommand?
    val authManager: AuthManager
    val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase
    val baseRewardUseCase: BaseRewardUseCase
    val pointManager: PointManager?
    val buzzRoulette: SdkFeedGame
    val nativeComponentFactory: NativeComponent.Factory
    val pushComponentFactory: PushComponent.Factory

    fun inject(buzzAdBenefit: BuzzAdBenefit)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @AppId @BindsInstance appId: String,
            @BindsInstance config: BuzzAdBenefitConfig
        ): BuzzAdBenefitComponent
    }

    interface BuzzAdProvider {
        fun createBuzzAdBenefitComponent(context: Context, config: BuzzAdBenefitConfig): BuzzAdBenefitComponent
    }
}
