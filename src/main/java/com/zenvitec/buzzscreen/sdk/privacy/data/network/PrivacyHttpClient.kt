/*
 * Declares the Retrofit calls that read and submit the privacy policy. Both calls use the same
 * relative path.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.network

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyResponseRaw
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PrivacyHttpClient {
  companion object {
    const val PATH = "policies/privacy"
  }

  /**
   * Each map entry becomes a query parameter. Wrapping the body in Response means non-2xx replies
   * arrive as values rather than errors, so callers must check the status.
   */
  @GET(PATH)
  fun fetchPrivacyPolicy(
    @QueryMap params: Map<String, String>
  ): Single<Response<PrivacyPolicyResponseRaw>>

  @FormUrlEncoded
  @POST(PATH)
  fun postPrivacyPolicy(
    @FieldMap params: Map<String, String>
  ): Completable
}
