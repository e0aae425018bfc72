/*
 * Turns each ad into a feed list item for the given unit, keeping the ad order, and leaves the
 * native articles out of the result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

class CpsBlender : Blender {
    override fun blend(
        unitId: String,
        ads: List<Ad>,
        nativeArticles: List<NativeArticle>
    ): MutableList<FeedListItem> {
        return ads.map { FeedListItem.getFeedListItemFromAd(unitId, it) }.toMutableList()
    }
}
