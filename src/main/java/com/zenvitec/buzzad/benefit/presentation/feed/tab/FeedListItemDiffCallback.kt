/*
 * Tells RecyclerView's DiffUtil how to compare two FeedListItem values when the feed list is
 * replaced, so only changed rows are rebound.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import androidx.recyclerview.widget.DiffUtil

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class FeedListItemDiffCallback : DiffUtil.ItemCallback<FeedListItem>() {

    override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
        return oldItem == newItem
    }

    /**
     * True only when both items are the same subtype and match on that subtype's key: ad id,
     * article id, or equal categories. Any two Sort items always match, and mixed subtypes never
     * do.
     */
    override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
        return (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder && oldItem.ad.id == newItem.ad.id) ||
                (oldItem is FeedListItem.Article && newItem is FeedListItem.Article && oldItem.nativeArticle.id == newItem.nativeArticle.id) ||
                (oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter && oldItem.categories == newItem.categories) ||
                (oldItem is FeedListItem.Sort && newItem is FeedListItem.Sort)
    }
}
