/*
 * Fetches the category list through Retrofit's CampaignServiceApi, creating the service proxy anew
 * on each call.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.Retrofit

class CpsCategoryRemoteDataSourceRetrofit @Inject constructor(private val retrofit: Retrofit) : CpsCategoryDataSource {

    override fun fetchCpsCategories(): Single<List<String>> {
        // Fails with a TimeoutException if no result arrives within 5000 ms; the request runs on
        // the io scheduler and delivers on the Android main thread, so subscribers may touch views
        // directly.
        return retrofit.create(CampaignServiceApi::class.java)
                .cpsCategories
                .timeout(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
