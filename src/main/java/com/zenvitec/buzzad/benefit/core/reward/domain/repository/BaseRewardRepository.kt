package com.zenvitec.buzzad.benefit.core.reward.domain.repository

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import io.reactivex.Completable
import io.reactivex.Single

interface BaseRewardRepository {
    fun fetchBaseReward(params: Map<String, String>): Single<BaseReward>
    fun requestBaseReward(params: Map<String, String>): Completable
}
