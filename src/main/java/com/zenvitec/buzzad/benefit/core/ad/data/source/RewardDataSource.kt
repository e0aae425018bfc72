package com.zenvitec.buzzad.benefit.core.ad.data.source

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import io.reactivex.Single
import retrofit2.Response

interface RewardDataSource {
    fun requestReward(unitId: String, ad: Ad, userProfile: UserProfile?, slot: Int): Single<Response<Void>>
    fun requestRewardEvent(unitId: String, ad: Ad, userProfile: UserProfile?, event: String): Single<Response<Void>>
    fun requestConversionCheck(unitId: String, ad: Ad, userProfile: UserProfile?): Single<Response<Void>>
}
