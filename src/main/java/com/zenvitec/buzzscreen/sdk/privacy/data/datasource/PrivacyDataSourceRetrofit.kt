/*
 * Implements the data source over PrivacyHttpClient: each params object goes through
 * ParamsBuilder, the request is subscribed on the IO scheduler, and fetch results are unwrapped by
 * PolicyResponseConverter, so a non-success or bodyless response surfaces as an error.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PrivacyDataSourceRetrofit @Inject constructor(
    private val privacyHttpClient: PrivacyHttpClient,
    private val paramsBuilder: ParamsBuilder
) : PrivacyDataSource {
    override fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicyEntity> {
        // Subscribing on the IO scheduler keeps the network call off the caller's thread.
        return privacyHttpClient.fetchPrivacyPolicy(paramsBuilder.build(fetchPrivacyPolicyParams))
            .subscribeOn(Schedulers.io())
            .flatMap(PolicyResponseConverter.instance)
    }

    override fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable {
        // There is no converter here, so the Completable's success or error comes straight from
        // the client.
        return privacyHttpClient.postPrivacyPolicy(paramsBuilder.build(postPrivacyPolicyParams)).subscribeOn(Schedulers.io())
    }
}
