package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import javax.inject.Inject

class EventUrlDataSourceRetrofit @Inject constructor(
    private val campaignEventServiceApi: CampaignEventServiceApi
) : EventUrlDataSource {
    override fun requestEventUrl(url: String): Completable =
        campaignEventServiceApi.requestEventUrl(url)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                if (it.isSuccessful) Completable.complete() else Completable.error(HttpException(it))
            }
}
