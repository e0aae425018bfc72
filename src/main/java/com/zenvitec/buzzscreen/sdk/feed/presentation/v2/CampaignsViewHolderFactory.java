package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;

/**
 * The rows of a channel's (or saved) contents list: as the feed's, without the channel name.
 */
public class CampaignsViewHolderFactory extends FeedViewHolderFactory {
    public CampaignsViewHolderFactory() {
    }

    @Override
    void bind(ItemHolder holder, FeedItem item) {
        super.bind(holder, item);
        if (item instanceof FeedContentItem) {
            holder.meta.setText("");
        }
    }
}
