/*
 * Sends a reward post over HTTP. The params are flattened by ParamsBuilder and posted through the
 * Retrofit client on the io scheduler. The raw response then becomes completion or an error.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RewardDataSourceRetrofit @Inject constructor(
    private val rewardHttpClient: RewardHttpClient,
    private val paramsBuilder: ParamsBuilder
) : RewardDataSource {
    override fun postReward(postRewardParams: PostRewardParams): Completable {
        val clientParams = paramsBuilder.build(postRewardParams)
        return rewardHttpClient.postReward(clientParams)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { responseRaw ->
                    if (responseRaw.isSuccessful) {
                        Completable.complete()
                    } else {
                        // Retrofit delivers non-2xx responses as values, so throwing here makes
                        // RxJava emit onError carrying the HTTP status message.
                        throw Exception(responseRaw.message())
                    }
                }
    }
}
