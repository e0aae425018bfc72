/*
 * Gson model of the article API reply, in which code defaults to 0 and a null result counts as a
 * server error.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.google.gson.annotations.SerializedName

data class ArticleResponse
constructor(@field:SerializedName("message")
            val message: String, @field:SerializedName("code")
            val code: Int = 0, @field:SerializedName("result")
            val result: ArticleResult?)
