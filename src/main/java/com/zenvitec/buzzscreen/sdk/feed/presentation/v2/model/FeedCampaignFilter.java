package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import android.content.Context;

import com.zenvitec.buzzcore.model.CampaignFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * The campaign filter of the feed's screens: campaigns the filter rules out (filtering words,
 * already read), and items the user removed in this feed.
 */
public class FeedCampaignFilter extends CampaignFilter {
    private final Set<Long> removedItemIds = new HashSet<>();

    public FeedCampaignFilter(Context context) {
        super(context);
    }

    public boolean isCampaignFilteredOut(FeedItem item) {
        return removedItemIds.contains(item.getId());
    }

    public void addCampaignToFilter(FeedItem item) {
        removedItemIds.add(item.getId());
    }
}
