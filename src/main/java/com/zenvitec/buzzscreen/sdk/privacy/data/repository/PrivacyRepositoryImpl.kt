/*
 * Adapts the data source to the domain repository interface. Fetched raw data passes through the
 * mapper to become a domain PrivacyPolicy, while posts go straight to the data source unchanged.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.repository

import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSource
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper
import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.domain.PrivacyRepository
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class PrivacyRepositoryImpl @Inject constructor(
  private val dataSource: PrivacyDataSource,
  private val policyMapper: PrivacyPolicyMapper
) : PrivacyRepository {
  override fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicy> {
    // The mapper runs inside flatMap, so an exception it throws becomes an error of the returned
    // Single instead of escaping to the caller.
    return dataSource.fetchPrivacyPolicy(fetchPrivacyPolicyParams).flatMap { Single.just(policyMapper.transform(it)) }
  }

  override fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable {
    return dataSource.postPrivacyPolicy(postPrivacyPolicyParams)
  }
}
