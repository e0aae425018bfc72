/*
 * Declares the two privacy-policy operations as Rx streams: fetching emits the policy entity once,
 * and posting the consent parameters completes with no value.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.datasource

import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity

import io.reactivex.Completable
import io.reactivex.Single

interface PrivacyDataSource {
    fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicyEntity>
    fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable
}
