/*
 * Retrofit endpoint that posts the given map as form-encoded fields to rewards and emits the
 * bodiless raw response once.
 */
package com.zenvitec.buzzscreen.sdk.reward.network

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RewardHttpClient {
  @FormUrlEncoded
  @POST("rewards")
  fun postReward(@FieldMap params: Map<String?, String?>): Single<Response<Void?>?>
}
