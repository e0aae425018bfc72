/*
 * Passes an article request straight to the injected repository and returns its Single unchanged.
 * It adds no mapping, caching or scheduling, so threading is up to the caller.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import io.reactivex.Single
import javax.inject.Inject

class FetchArticleUseCase @Inject constructor(private val articleRepository: ArticleRepository) {
    fun fetch(articleRequest: ArticleRequest): Single<ArticleResult> {
        return articleRepository.fetchArticles(articleRequest)
    }
}
