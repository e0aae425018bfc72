/*
 * Dagger component for the base benefit SDK, scoped with @BuzzAdBenefitScope so that scoped
 * bindings such as Gson exist once per component. It is built only through Factory, which binds
 * the Context, the @AppId string, the config and a Retrofit instance. BuzzAdBenefitBaseModule
 * turns these into managers and use cases, which callers get through the accessor methods or
 * receive through the inject methods.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.BindsInstance
import dagger.Component
import retrofit2.Retrofit

@BuzzAdBenefitScope
@Component(modules = [(BuzzAdBenefitBaseModule::class)])
interface BuzzAdBenefitBaseComponent {
    fun baseRewardManager(): BaseRewardManager
    /**
     * Nullable because the provider returns null while no auth token exists, and that check runs
     * again on each call.
     */
    fun pointManager(): PointManager?
    fun privacyPolicyManager(): PrivacyPolicyManager
    fun privacyPolicyUseCase(): PrivacyPolicyUseCase
    fun fetchCpsCategoryUseCase(): FetchCpsCategoryUseCase
    /**
     * This and baseRewardUseCase both resolve the same BaseRewardUseCase binding.
     */
    fun fetchBaseRewardUseCase(): BaseRewardUseCase
    fun baseRewardUseCase(): BaseRewardUseCase
    fun unitManager(): UnitManager

    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)
    fun inject(adsLoader: AdsLoader)
    fun inject(articlesLoader: ArticlesLoader)
    fun inject(campaignEventDispatcher: CampaignEventDispatcher)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @AppId @BindsInstance appId: String,
            @BindsInstance config: BuzzAdBenefitBaseConfig,
            @BindsInstance retrofit: Retrofit
        ): BuzzAdBenefitBaseComponent
    }
}
