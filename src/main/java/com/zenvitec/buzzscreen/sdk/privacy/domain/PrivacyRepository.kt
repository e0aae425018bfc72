/*
 * Domain-side contract for fetching and posting the privacy policy. Use cases depend on it, and
 * PrivacyRepositoryImpl supplies the data-layer implementation.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy
import io.reactivex.Completable
import io.reactivex.Single

interface PrivacyRepository {
  fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicy>
  fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable
}
