package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;

import java.util.List;
import java.util.Map;

/**
 * A native ad of the feed.
 */
public class FeedNativeAdItem extends FeedItem {
    private final String adchoiceUrl;
    private final String videoId;

    public FeedNativeAdItem(long id, String title, String campaignName, String url, String clickUrl, String payload,
                            String adReportData, LandingType landingType, List<String> impressionUrls,
                            Map<String, String> creativeExtraData, String adchoiceUrl, String videoId) {
        super(id, title, campaignName, true, url, clickUrl, payload, adReportData, landingType, impressionUrls, creativeExtraData);
        this.adchoiceUrl = adchoiceUrl;
        this.videoId = videoId;
    }

    public String getAdchoiceUrl() {
        return adchoiceUrl;
    }

    public String getVideoId() {
        return videoId;
    }
}
