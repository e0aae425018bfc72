/*
 * Defines where article data comes from: one request in, one asynchronous Single article result
 * out.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.repository

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import io.reactivex.Single

interface ArticleRepository {
    fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult>
}
