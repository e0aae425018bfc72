package com.zenvitec.lib.apiclient.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the API's answers: a message, a code and the result itself.
 */
data class ResponseRaw<T>(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: T
)
