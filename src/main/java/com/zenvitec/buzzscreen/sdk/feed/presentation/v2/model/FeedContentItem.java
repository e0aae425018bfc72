package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;

import java.util.List;
import java.util.Map;

/**
 * An article or video of the feed, with its channel and category.
 */
public class FeedContentItem extends FeedItem {
    private final String imageUrl;
    private final String videoId;
    private final long channelId;
    private final String channelName;
    private final String channelIconUrl;
    private final String categoryName;
    private final long createdAt;
    private final int cleanMode;

    public FeedContentItem(long id, String title, String campaignName, String url, String clickUrl, String payload,
                           String adReportData, LandingType landingType, List<String> impressionUrls,
                           Map<String, String> creativeExtraData, String imageUrl, String videoId, long channelId,
                           String channelName, String channelIconUrl, String categoryName, long createdAt, int cleanMode) {
        super(id, title, campaignName, false, url, clickUrl, payload, adReportData, landingType, impressionUrls, creativeExtraData);
        this.imageUrl = imageUrl;
        this.videoId = videoId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelIconUrl = channelIconUrl;
        this.categoryName = categoryName;
        this.createdAt = createdAt;
        this.cleanMode = cleanMode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelIconUrl() {
        return channelIconUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** Seconds since the epoch. */
    public long getCreatedAt() {
        return createdAt;
    }

    public int getCleanMode() {
        return cleanMode;
    }
}
