package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.unit.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Ads in their order with one article after every adsPerArticle ads; articles left over follow
 * the last ad.
 */
class DefaultBlender(private val benefitSettings: BenefitSettings?) : Blender {
    override fun blend(unitId: String, ads: List<Ad>, nativeArticles: List<NativeArticle>): MutableList<FeedListItem> {
        val adsPerArticle = benefitSettings?.adsPerArticle ?: BenefitSettings.DEFAULT_ADS_PER_ARTICLE
        val items = mutableListOf<FeedListItem>()
        val articles = nativeArticles.iterator()
        ads.forEachIndexed { index, ad ->
            items.add(FeedListItem.getFeedListItemFromAd(unitId, ad))
            if ((index + 1) % adsPerArticle == 0 && articles.hasNext()) {
                items.add(FeedListItem.Article(articles.next()))
            }
        }
        articles.forEach { items.add(FeedListItem.Article(it)) }
        return items
    }
}
