package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdsResponse
import com.zenvitec.lib.apiclient.model.ResponseRaw

/**
 * Mocking 응답을 위한 [ResponseRaw]를 생성하기 위한 빌더입니다.
 */
class ResponseRawBuilder {

    /**
     * HTTP 응답 코드를 설정합니다.
     */
    var code = 0

    /**
     * Status Role Text를 설정합니다..
     */
    var message = "mock"

    /**
     * Defaults to an empty-built AdsResponse, so build() works even if adsResponse is never
     * called.
     */
    private var result: AdsResponse = AdsResponseBuilder().build()

    /**
     * [AdsResponse]를 설정합니다.
     */
    fun adsResponse(block: AdsResponseBuilder.() -> Unit) {
        val builder = AdsResponseBuilder()
        builder.apply(block)
        // A later adsResponse call replaces the earlier result rather than merging with it.
        result = builder.build()
    }

    /**
     * 응답을 생성합니다.
     */
    fun build(): ResponseRaw<AdsResponse> {
        // Code stays 0 unless set, so callers wanting a real HTTP status must assign it.
        return ResponseRaw(message, code, result)
    }
}
