package com.zenvitec.buzzad.benefit.core.reward.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.reward.data.source.BaseRewardDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import javax.inject.Inject

class BaseRewardDataSourceRetrofit @Inject constructor(
    private val baseRewardServiceApi: BaseRewardServiceApi
) : BaseRewardDataSource {
    override fun fetchBaseReward(params: Map<String, String>): Single<BaseReward> =
        baseRewardServiceApi.fetchBaseReward(params).subscribeOn(Schedulers.io())

    override fun requestBaseReward(params: Map<String, String>): Completable =
        baseRewardServiceApi.requestBaseReward(params)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                if (it.isSuccessful) Completable.complete() else Completable.error(HttpException(it))
            }
}
