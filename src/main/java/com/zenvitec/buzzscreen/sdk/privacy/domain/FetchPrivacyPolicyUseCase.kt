/*
 * Builds fetch parameters from a country and unit id, then asks the repository for the policy and
 * delivers the result on the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchPrivacyPolicyUseCase @Inject constructor(
  private val privacyRepository: PrivacyRepository
) {
  fun execute(country: String, unitId: String): Single<PrivacyPolicy> {
    val fetchPrivacyPolicyParams = FetchPrivacyPolicyParams().also {
      it.unitId = unitId
      it.country = country
    }

    // observeOn moves only where the result and errors arrive. It does not change where upstream
    // work runs.
    return this.privacyRepository.fetchPrivacyPolicy(fetchPrivacyPolicyParams).observeOn(AndroidSchedulers.mainThread())
  }
}
