/*
 * Repository that hands every article request straight to the injected ArticleDataSource with no
 * caching or mapping, so the data source's threading and errors reach callers unchanged.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository

import io.reactivex.Single

import javax.inject.Inject

class ArticleRepositoryImpl
@Inject
constructor(
    private val dataSource: ArticleDataSource
) : ArticleRepository {
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        return dataSource.fetchArticles(articleRequest)
    }
}
