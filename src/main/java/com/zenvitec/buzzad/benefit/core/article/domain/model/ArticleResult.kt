/*
 * Article list and query key, read from JSON by Gson and rebuilt by the remote source as the fetch
 * result.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.zenvitec.buzzad.benefit.core.models.Article
import com.google.gson.annotations.SerializedName

data class ArticleResult
constructor(@field:SerializedName("articles")
            val articles: Collection<Article>?, @field:SerializedName("query_key")
            val queryKey: String?)
