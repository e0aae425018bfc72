/*
 * Wraps the callback-style PrivacyPolicyApi call in a Single. Its success callback becomes a
 * PrivacyPolicyOld value, and its failure callback becomes an error.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import android.content.Context
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPolicyApi
import io.reactivex.Single
import javax.inject.Inject

internal class FetchPrivacyPolicyUseCaseOld @Inject constructor(
  private val context: Context
) {
  private fun executeFromOld(): Single<PrivacyPolicyOld> {
    return Single.create { emitter ->
      PrivacyPolicyApi.callPrivacyPolicy(context, object : PrivacyPolicyApi.PrivacyPolicyResponseListener {
        override fun onFail() {
          // The failure callback carries no detail, so subscribers receive only a bare
          // IllegalStateException.
          emitter.onError(IllegalStateException())
        }

        override fun onSuccess(required: Boolean, title: String, content: String, consent: String) {
          emitter.onSuccess(PrivacyPolicyOld(required, title, content, consent))
        }

      })
    }
  }

  fun execute(): Single<PrivacyPolicyOld> {
    return executeFromOld()
  }
}
