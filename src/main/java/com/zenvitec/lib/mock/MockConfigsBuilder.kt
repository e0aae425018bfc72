package com.zenvitec.lib.mock

import com.google.gson.Gson

class MockConfigsBuilder {
    private val gson = Gson()
    private val configs = arrayListOf<MockConfig>()

    /**
     * [response] 객체를 json변환한 결과가 response의 실제 내용이 됨
     * json 변환시 Gson 사용
     */
    fun add(code: Int, url: String, response: Any): MockConfigsBuilder {
        // The object is serialized with Gson first, so the stored response is always a JSON
        // string.
        return add(code, url, gson.toJson(response))
    }

    fun add(code: Int, url: String, jsonResponse: String): MockConfigsBuilder {
        this.configs.add(MockConfig(code, url, jsonResponse))
        return this
    }

    /**
     * Returns the live internal list, so later add calls also change the result.
     */
    fun build(): List<MockConfig> = configs
}
