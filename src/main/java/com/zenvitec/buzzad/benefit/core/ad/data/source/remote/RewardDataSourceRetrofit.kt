package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder
import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.dagger.base.qualifier.AppId
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

class RewardDataSourceRetrofit @Inject constructor(
    private val campaignEventServiceApi: CampaignEventServiceApi,
    private val postRewardParamBuilder: PostRewardParamBuilder,
    @AppId private val appId: String
) : RewardDataSource {

    override fun requestReward(unitId: String, ad: Ad, userProfile: UserProfile?, slot: Int): Single<Response<Void>> =
        campaignEventServiceApi.postReward(postRewardParamBuilder.build(appId, unitId, ad, userProfile, slot))
            .subscribeOn(Schedulers.io())

    override fun requestRewardEvent(unitId: String, ad: Ad, userProfile: UserProfile?, event: String): Single<Response<Void>> =
        campaignEventServiceApi.postRewardEvent(linkedMapOf(
            "app_id" to appId,
            "unit_id" to unitId,
            "campaign_id" to ad.id.toString(),
            "unit_device_token" to (userProfile?.userId ?: ""),
            "event" to event
        )).subscribeOn(Schedulers.io())

    override fun requestConversionCheck(unitId: String, ad: Ad, userProfile: UserProfile?): Single<Response<Void>> =
        campaignEventServiceApi.checkConversion(linkedMapOf(
            "app_id" to appId,
            "unit_id" to unitId,
            "campaign_id" to ad.id.toString(),
            "unit_device_token" to (userProfile?.userId ?: "")
        )).subscribeOn(Schedulers.io())
}
