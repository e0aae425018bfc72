/*
 * Pairs a URL with an integer code and a response string.
 */
package com.zenvitec.lib.mock

data class MockConfig(
    val code: Int,
    val url: String,
    val response: String
)
