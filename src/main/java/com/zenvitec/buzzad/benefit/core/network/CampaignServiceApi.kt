package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The campaign server: ads, articles and the shopping categories.
 */
interface CampaignServiceApi {
    @GET("v1/ads")
    fun requestAds(@QueryMap params: Map<String, String>): Single<AdResponse>

    @GET("v1/articles")
    fun requestArticles(@QueryMap params: Map<String, String>): Single<ArticleResponse>

    @get:GET("v1/cps-categories")
    val cpsCategories: Single<List<String>>
}
