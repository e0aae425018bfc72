/*
 * Carries the options for one feed load: whether to refresh, an optional revenue-type filter, an
 * optional CPS category and whether to load articles. equals and hashCode are written by hand so
 * that revenueTypes is compared by content rather than by array reference. As a result, two
 * requests built from separate but equal arrays are equal and hash alike.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType

data class FeedLoadRequest(
    val refresh: Boolean,
    val revenueTypes: Array<AdRevenueType>?,
    val cpsCategory: String?,
    val loadArticles: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != FeedLoadRequest::class.java) return false

        other as FeedLoadRequest

        if (refresh != other.refresh) return false
        // A null array equals only null. Non-null arrays must match element by element, in order.
        if (revenueTypes != null) {
            if (other.revenueTypes == null) return false
            if (!revenueTypes.contentEquals(other.revenueTypes)) return false
        } else if (other.revenueTypes != null) return false
        if (cpsCategory != other.cpsCategory) return false
        if (loadArticles != other.loadArticles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        // A null array contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (revenueTypes?.contentHashCode() ?: 0)
        result = 31 * result + (cpsCategory?.hashCode() ?: 0)
        result = 31 * result + loadArticles.hashCode()
        return result
    }
}
