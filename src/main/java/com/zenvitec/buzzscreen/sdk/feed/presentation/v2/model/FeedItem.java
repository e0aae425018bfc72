package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;

import java.util.List;
import java.util.Map;

/**
 * An entry of the feed's lists: a content or a native ad, with its trackers and landing.
 */
public abstract class FeedItem {
    private final long id;
    private final String title;
    private final String campaignName;
    private final boolean ad;
    private final String url;
    private final String clickUrl;
    private final String payload;
    private final String adReportData;
    private final LandingType landingType;
    private final List<String> impressionUrls;
    private final Map<String, String> creativeExtraData;
    private boolean impressed;
    private boolean bookmarked;

    protected FeedItem(long id, String title, String campaignName, boolean ad, String url, String clickUrl, String payload,
                       String adReportData, LandingType landingType, List<String> impressionUrls, Map<String, String> creativeExtraData) {
        this.id = id;
        this.title = title;
        this.campaignName = campaignName;
        this.ad = ad;
        this.url = url;
        this.clickUrl = clickUrl;
        this.payload = payload;
        this.adReportData = adReportData;
        this.landingType = landingType;
        this.impressionUrls = impressionUrls;
        this.creativeExtraData = creativeExtraData;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public boolean isAd() {
        return ad;
    }

    /** The page the item shows (its source). */
    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPayload() {
        return payload;
    }

    public String getAdReportData() {
        return adReportData;
    }

    public LandingType getLandingType() {
        return landingType;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public Map<String, String> getCreativeExtraData() {
        return creativeExtraData;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
