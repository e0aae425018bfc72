/*
 * Unwraps a Retrofit privacy-policy response into a Single of its policy entity; the shared
 * companion instance is passed to flatMap on the fetch stream.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.datasource

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyResponseRaw

import io.reactivex.Single
import io.reactivex.functions.Function

import retrofit2.Response

class PolicyResponseConverter : Function<Response<PrivacyPolicyResponseRaw>, Single<PrivacyPolicyEntity>> {

    override fun apply(response: Response<PrivacyPolicyResponseRaw>): Single<PrivacyPolicyEntity> {
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Single.just(body.privacyPolicyEntity)
        } else {
            // A failed status or a missing body ends here; flatMap catches the throw and emits it
            // as the stream's error, carrying the HTTP message.
            throw Exception(response.message())
        }
    }

    companion object {
        val instance = PolicyResponseConverter()
    }
}
