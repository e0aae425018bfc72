/*
 * Comparator that treats every pair of campaigns as equal, so a stable sort with it leaves their
 * order unchanged.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

import java.util.Comparator;

public class FeedAdPriorityPolicy implements Comparator<Campaign> {
    @Override
    public int compare(Campaign ad1, Campaign ad2) {
        return 0;
    }
}
