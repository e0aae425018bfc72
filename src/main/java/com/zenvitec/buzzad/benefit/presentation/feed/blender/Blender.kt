package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Puts a unit's ads and articles into one feed list.
 */
interface Blender {
    fun blend(unitId: String, ads: List<Ad>, nativeArticles: List<NativeArticle>): MutableList<FeedListItem>
}
