/*
 * Retrofit declarations for ad calls: requestAds sends the map as query parameters to v3/ads, and
 * requestVideoAdMetadata fetches an absolute URL; each emits the whole HTTP response once.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.zenvitec.lib.apiclient.model.ResponseRaw
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface AdServiceApi {

    @GET("v3/ads")
    fun requestAds(@QueryMap requestParams: Map<String, String>): Single<Response<ResponseRaw<AdsResponse>>>

    @GET
    fun requestVideoAdMetadata(@Url url: String): Single<Response<VideoAdMetadataEntity>>
}
