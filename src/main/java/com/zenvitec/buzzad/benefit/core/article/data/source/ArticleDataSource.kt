/*
 * Contract that turns an ArticleRequest into an asynchronous ArticleResult; the repository calls
 * it and the Retrofit remote source implements it.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult

import io.reactivex.Single

interface ArticleDataSource {
    fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult>
}
