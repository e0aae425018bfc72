/*
 * Intercepts OkHttp calls: each call reads the request URL as a string and then throws
 * IllegalAccessException, so no response is returned.
 */
package com.zenvitec.lib.mock

import okhttp3.Interceptor
import okhttp3.Response

class MockInterceptor(private val mockConfigs: List<MockConfig>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val key = chain.request().url().uri().toString()

        return throw IllegalAccessException("MockInterceptor must be used on debug environment.")
    }
}
